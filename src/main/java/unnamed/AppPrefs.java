package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import ru.dortatra.ultimatesecurity.App;

/** The "applocker" file and the "unlockProtection.actions" file (sharedPref). */
public final class AppPrefs {
    public static boolean applockerLoaded;
    public static SharedPreferences applockerPrefs;
    public static boolean actionsLoaded;
    public static SharedPreferences sharedPref;

    private AppPrefs() {}

    /** A covered app locks this app too: it asks for its password again on its next screen. */
    public static void lockAll(Context context) {
        // The context is unused. Clearing the flag alone makes lockApps ask on the next resumed
        // screen.
        App.initialized = false;
    }
}
