package unnamed;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/** The "unlockProtection" file, and the move of old settings out of the main file. */
public final class UnlockPrefs {
    public static boolean unlockLoaded;
    public static SharedPreferences unlockPrefs;

    private UnlockPrefs() {}

    /**
     * Older versions kept every setting in the main file. Moves each key that is now read from
     * another file into that file, overwriting a value it already holds only when overwrite is
     * true, then stores files=true in main.
     */
    public static void migrateFiles(boolean overwrite) {
        // Read once, before any edits. The removals queued on mainEditor take effect only at its
        // commit at the end.
        Map<String, ?> old = PrefsHolder.sharedPref.getAll();
        SharedPreferences.Editor mainEditor = PrefsHolder.sharedPref.edit();
        // Each target file is committed inside move() before main is committed, so a crash in
        // between leaves a key in both files and never in neither.
        move(old, mainEditor, AppPrefs.applockerPrefs, overwrite, "selectedApps");
        move(old, mainEditor, AppPrefs.sharedPref, overwrite, "alarm", "intruderPhoto", "intruderPhotoFromBackCam", "intruderPhotoFromFrontCam");
        move(old, mainEditor, PrefsHolder.tilesPref, overwrite, "sleep");
        mainEditor.putBoolean("files", true);
        mainEditor.commit();
    }

    @SuppressWarnings("unchecked")
    private static void move(Map<String, ?> old, SharedPreferences.Editor mainEditor, SharedPreferences file, boolean overwrite, String... keys) {
        SharedPreferences.Editor editor = file.edit();
        for (String key : keys) {
            // A key that main does not hold is skipped, and nothing is removed for it.
            if (!old.containsKey(key)) {
                continue;
            }
            // Without overwrite, a value the target already holds wins; either way the key leaves
            // main.
            if (overwrite || !file.contains(key)) {
                Object value = old.get(key);
                // Only string sets and booleans are expected under these keys; any other type
                // fails the Boolean cast.
                if (value instanceof Set) {
                    editor.putStringSet(key, (Set<String>) value);
                } else {
                    editor.putBoolean(key, (Boolean) value);
                }
            }
            mainEditor.remove(key);
        }
        // commit rather than apply, so this file is written before main drops the keys.
        editor.commit();
    }
}
