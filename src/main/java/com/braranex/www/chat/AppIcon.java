package com.braranex.www.chat;

/**
 * The icon the chat shows for the app in its notifications.
 */
public class AppIcon {

    private static final AppIcon instance = new AppIcon();

    public static AppIcon getInstance() {
        return instance;
    }

    public int getIconResId() {
        return R.drawable.ic_chat_icon;
    }
}
