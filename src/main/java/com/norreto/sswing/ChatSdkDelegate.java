package com.norreto.sswing;

import lib.chat.sdk.core.ChatSdk;

/**
 * What the chat SDK asks of the application.
 */
public class ChatSdkDelegate implements ChatSdk.Delegate {
    protected final CommonSOSApp app;

    public ChatSdkDelegate(CommonSOSApp app) {
        this.app = app;
    }
}
