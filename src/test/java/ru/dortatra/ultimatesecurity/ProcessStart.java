package ru.dortatra.ultimatesecurity;

import org.robolectric.RuntimeEnvironment;

import unnamed.AppPrefs;
import unnamed.PrefsHolder;
import unnamed.UnlockPrefs;

/**
 * Robolectric keeps the app's static fields from one test to the next, while Android starts each
 * process with them unset: this clears them and runs App.onCreate on the test's own application.
 */
public final class ProcessStart {
    private ProcessStart() {}

    public static App start() {
        // Each flag is cleared the way a fresh process would have it. A new static flag in App or
        // the holders needs a reset here too.
        PrefsHolder.initialized = false;
        PrefsHolder.tilesLoaded = false;
        AppPrefs.applockerLoaded = false;
        AppPrefs.actionsLoaded = false;
        UnlockPrefs.unlockLoaded = false;
        App.initialized = false;
        // The application Robolectric built for this test, not a new one, so onCreate works on the
        // preferences the test reads.
        App app = (App) RuntimeEnvironment.getApplication();
        app.onCreate();
        return app;
    }
}
