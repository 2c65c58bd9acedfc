package lib.chat.sdk.core;

import java.util.Map;

/**
 * The chat SDK: started once with the app's delegate, which gives it the app's tracking.
 */
public class ChatSdk {
    public interface Delegate {
    }

    private static ChatSdk instance;
    private final Delegate delegate;

    private ChatSdk(Delegate delegate) {
        this.delegate = delegate;
    }

    public static void init(Delegate delegate) {
        instance = new ChatSdk(delegate);
    }

    public static ChatSdk getInstance() {
        return instance;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public String toMessage(Map<String, String> data) {
        return data.get("message");
    }
}
