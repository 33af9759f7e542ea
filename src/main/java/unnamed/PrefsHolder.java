package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The "main" preference file, and the sleep tile's "tiles" file. */
public final class PrefsHolder {
    public static boolean initialized;
    public static SharedPreferences sharedPref;
    public static boolean tilesLoaded;
    public static SharedPreferences tilesPref;

    private PrefsHolder() {}

    /** Opens the main file for a component that may run before App has loaded it. */
    public static void init(Context context) {
        if (sharedPref == null) {
            sharedPref = context.getApplicationContext().getSharedPreferences("main", 0);
        }
    }
}
