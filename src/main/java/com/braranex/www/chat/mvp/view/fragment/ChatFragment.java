/*
 * Chat conversation fragment. newInstance packs the issue, conversation, channel and two display
 * flags into its arguments, and onCreateView returns an empty FrameLayout that forwards touches to
 * touchListener.
 */
package com.braranex.www.chat.mvp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * A chat conversation.
 */
public class ChatFragment extends Fragment {
    /**
     * Read only once, when the view is created, so it must be set before then; a later assignment
     * doesn't reach the view.
     */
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

    /** The conversation's page; touches on it go to touchListener. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new FrameLayout(inflater.getContext());
        view.setOnTouchListener(touchListener);
        return view;
    }
}
