/*
 * Robolectric checks of App startup: which preference files the static holders point at, and how
 * old keys move out of the main file.
 */
package ru.dortatra.ultimatesecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPrefs;
import unnamed.PrefsHolder;
import unnamed.UnlockPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startLoadsTheFilesAndMovesOldKeysOutOfMainOnce() {
        App app = (App) RuntimeEnvironment.getApplication();
        SharedPreferences main = app.getSharedPreferences("main", 0);
        // An older version's main file, and a tiles file that already holds "sleep".
        main.edit().remove("files").putStringSet("selectedApps", Collections.singleton("com.example.mail"))
                .putBoolean("alarm", true).putBoolean("intruderPhotoFromFrontCam", true)
                .putBoolean("sleep", true).putBoolean("exitDsa", true).commit();
        // This false value is what the migration at start must not replace.
        app.getSharedPreferences("tiles", 0).edit().putBoolean("sleep", false).commit();

        // Clears the load flags and reruns App.onCreate, as a new process would.
        ProcessStart.start();

        // assertSame shows that each holder keeps the very instance the context returns for that
        // file name.
        assertSame(app.getSharedPreferences("main", 0), PrefsHolder.sharedPref);
        assertSame(app.getSharedPreferences("applocker", 0), AppPrefs.applockerPrefs);
        assertSame(app.getSharedPreferences("unlockProtection", 0), UnlockPrefs.unlockPrefs);
        assertSame(app.getSharedPreferences("unlockProtection.actions", 0), AppPrefs.sharedPref);
        assertSame(app.getSharedPreferences("tiles", 0), PrefsHolder.tilesPref);
        assertSame(app, App.appContext);

        // selectedApps went to the applocker file, and the two booleans went to the actions file.
        assertEquals(Collections.singleton("com.example.mail"), AppPrefs.applockerPrefs.getStringSet("selectedApps", null));
        assertTrue(AppPrefs.sharedPref.getBoolean("alarm", false));
        assertTrue(AppPrefs.sharedPref.getBoolean("intruderPhotoFromFrontCam", false));
        assertFalse("a key the new file holds is kept", PrefsHolder.tilesPref.getBoolean("sleep", true));
        // Moved keys are removed from main, even sleep, whose value was not copied.
        assertFalse(main.contains("selectedApps"));
        assertFalse(main.contains("sleep"));
        assertTrue("keys of the main file stay", main.getBoolean("exitDsa", false));
        // files marks the migration as done.
        assertTrue(main.getBoolean("files", false));

        // Once "files" is stored, a later start leaves a key found in main where it is.
        main.edit().putBoolean("alarm", false).commit();
        // With files true, start skips the migration, so alarm false stays in main and the actions
        // file keeps true.
        ProcessStart.start();
        assertTrue(main.contains("alarm"));
        assertTrue(AppPrefs.sharedPref.getBoolean("alarm", false));
    }

    @Test
    public void migrationOverwritesOnlyWhenAsked() {
        // Start first so that the holders are loaded.
        ProcessStart.start();
        PrefsHolder.sharedPref.edit().putBoolean("sleep", true).commit();
        PrefsHolder.tilesPref.edit().putBoolean("sleep", false).commit();
        // With overwrite true, main's sleep true replaces the tiles file's false.
        UnlockPrefs.migrateFiles(true);
        assertTrue(PrefsHolder.tilesPref.getBoolean("sleep", false));
    }
}
