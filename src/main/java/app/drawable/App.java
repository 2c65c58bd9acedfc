package app.drawable;

import android.app.Application;

/** The running application, reachable without a Context once it is created. */
public abstract class App extends Application {

    private static App instance;

    protected App() {
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }
}
