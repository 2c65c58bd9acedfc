package app.resources.drawable;

import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** The app's analytics events: each logged event keeps its last parameters until cleared. */
public class Analytics {
    private final Map<String, Bundle> events = new HashMap<String, Bundle>();

    public synchronized void logEvent(String name, Bundle params) {
        Log.i("Analytics", name + " " + params);
        events.put(name, params);
    }

    public synchronized Bundle getEvent(String name) {
        return events.get(name);
    }

    public synchronized void clearEvent(String name) {
        events.remove(name);
    }
}
