/*
 * Sets up process-wide state when the app starts. It stores the application context in a static
 * field, then opens the private SharedPreferences files "main", "applocker", "unlockProtection",
 * "unlockProtection.actions" and "tiles" into static holders, each behind its own loaded flag.
 * After setup it reads the "files" flag from the main file and runs
 * UnlockPrefs.migrateFiles(false) unless that flag is true. The services read these holders and
 * throw if one is still null, so this setup has to run before their handlers.
 */
package ru.dortatra.ultimatesecurity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import unnamed.AppContextProvider;
import unnamed.Checks;
import unnamed.PrefsHolder;
import unnamed.AppPrefs;
import unnamed.UnlockPrefs;

public final class App extends Application {
    public static boolean initialized = false;
    /**
     * Set at the start of onCreate and kept for the life of the process.
     */
    public static Context appContext;

    @Override
    public final void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // The whole setup block is skipped once PrefsHolder.initialized is true, and that flag is
        // set only at the end of the block, so a repeated onCreate in the same process reopens
        // nothing.
        if (!PrefsHolder.initialized) {
            // Mode 0 is Context.MODE_PRIVATE, used for every file opened here.
            SharedPreferences sharedPreferences = AppContextProvider.getContext().getSharedPreferences("main", 0);
            Checks.checkExpressionValueIsNotNull(sharedPreferences, "getSharedPreferences(...)");
            PrefsHolder.sharedPref = sharedPreferences;
            if (!AppPrefs.applockerLoaded) {
                SharedPreferences applockerPreferences = AppContextProvider.getContext().getSharedPreferences("applocker", 0);
                Checks.checkExpressionValueIsNotNull(applockerPreferences, "getSharedPreferences(...)");
                AppPrefs.applockerPrefs = applockerPreferences;
                AppPrefs.applockerLoaded = true;
            }
            if (!UnlockPrefs.unlockLoaded) {
                SharedPreferences unlockPreferences = AppContextProvider.getContext().getSharedPreferences("unlockProtection", 0);
                Checks.checkExpressionValueIsNotNull(unlockPreferences, "getSharedPreferences(...)");
                UnlockPrefs.unlockPrefs = unlockPreferences;
                // The actions file is loaded only on the path that also loads the
                // unlock-protection file, so AppPrefs.sharedPref stays unset if unlockLoaded was already
                // true.
                if (!AppPrefs.actionsLoaded) {
                    SharedPreferences sharedPreferences2 = AppContextProvider.getContext().getSharedPreferences("unlockProtection.actions", 0);
                    Checks.checkExpressionValueIsNotNull(sharedPreferences2, "getSharedPreferences(...)");
                    AppPrefs.sharedPref = sharedPreferences2;
                    AppPrefs.actionsLoaded = true;
                }
                UnlockPrefs.unlockLoaded = true;
            }
            // The "tiles" file is the one SleepTile reads for its "sleep" option.
            if (!PrefsHolder.tilesLoaded) {
                SharedPreferences tilesPreferences = AppContextProvider.getContext().getSharedPreferences("tiles", 0);
                Checks.checkExpressionValueIsNotNull(tilesPreferences, "getSharedPreferences(...)");
                PrefsHolder.tilesPref = tilesPreferences;
                PrefsHolder.tilesLoaded = true;
            }
            PrefsHolder.initialized = true;
        }
        // Read outside the setup block, so it also runs when setup was already done; if the holder
        // is still null, the uninitialized-property exception is raised instead of a
        // NullPointerException.
        SharedPreferences sharedPref = PrefsHolder.sharedPref;
        if (sharedPref == null) {
            Checks.throwUninitializedPropertyAccessException("sharedPref");
            throw null;
        }
        // getBoolean defaults to false, so a missing "files" key also leads to
        // migrateFiles(false).
        if (!sharedPref.getBoolean("files", false)) {
            UnlockPrefs.migrateFiles(false);
        }
    }
}
