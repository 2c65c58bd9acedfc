/*
 * In-memory store of message statuses, keyed by issue id and then by message id. Each update
 * replaces the message's previous status, and both methods synchronize on the single shared
 * instance.
 */
package com.braranex.www.chat.repository;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat's message store. It records, per issue and message, whether the message reached this
 * device and who read it.
 */
public class ChatRepository {

    /**
     * Immutable record of one status: the e-mail and the delivered flag as passed to the latest
     * update.
     */
    public static class MessageStatus {
        public final String email;
        public final boolean delivered;

        MessageStatus(String email, boolean delivered) {
            this.email = email;
            this.delivered = delivered;
        }
    }

    private static final ChatRepository instance = new ChatRepository();

    private final Map<String, Map<String, MessageStatus>> statuses = new HashMap<>();

    public static ChatRepository getInstance() {
        return instance;
    }

    public synchronized void updateMessageStatus(String issueId, String messageId, String email, boolean delivered) {
        // An issue's inner map is created on its first update.
        Map<String, MessageStatus> issue = statuses.get(issueId);
        if (issue == null) {
            issue = new HashMap<>();
            statuses.put(issueId, issue);
        }
        issue.put(messageId, new MessageStatus(email, delivered));
    }

    public synchronized MessageStatus getMessageStatus(String issueId, String messageId) {
        Map<String, MessageStatus> issue = statuses.get(issueId);
        // Null when the issue, or the message within it, has no recorded status.
        return issue == null ? null : issue.get(messageId);
    }
}
