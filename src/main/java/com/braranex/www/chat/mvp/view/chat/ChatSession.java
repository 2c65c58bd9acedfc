package com.braranex.www.chat.mvp.view.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * Chat state of this process: the issue whose chat is open, and the unread count per issue.
 */
public class ChatSession {

    public static String currentIssueId;

    public static final Map<String, Integer> unreadCounts = new HashMap<>();
}
