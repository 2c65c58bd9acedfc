package com.braranex.www.chat.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A chat conversation.
 */
public class ChatFragment extends Fragment {
    public View.OnTouchListener touchListener;

    public static ChatFragment newInstance(String issueId, String conversationId, String channel, boolean showHeader, boolean readOnly) {
        Bundle args = new Bundle();
        args.putString("issue_id", issueId);
        args.putString("conversation_id", conversationId);
        args.putString("channel", channel);
        args.putBoolean("show_header", showHeader);
        args.putBoolean("read_only", readOnly);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
