/*
 * Passes the golf application to the shared chat SDK delegate and adds no behaviour of its own.
 */
package com.norreto.sswing;

public class GolfChatSdkDelegate extends ChatSdkDelegate {
    public GolfChatSdkDelegate(GolfApp app) {
        super(app);
    }
}
