/*
 * Quick Settings tile that, while the "sleep" option in the tiles preferences is on, toggles a
 * wake lock held in a lazily built static value. Tile state 2 (STATE_ACTIVE) releases the lock and
 * any other state acquires it. With the option off, the tile is shown as 0 (STATE_UNAVAILABLE).
 * Adding or removing the tile, and the first listen of the process with the option on, set the
 * tile active and release the lock. onStartListening also applies and clears any update left in
 * pendingUpdate.
 */
package ru.dortatra.ultimatesecurity.services.tiles;

import android.content.SharedPreferences;
import android.os.PowerManager;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import unnamed.AppHolder;
import unnamed.Checks;
import unnamed.PrefsHolder;
import unnamed.ClearAction;
import unnamed.LazyImpl;

public final class SleepTile extends TileService {
    /**
     * True between onStartListening and onStopListening.
     */
    public static boolean listening = false;
    /**
     * Static, so the forced release in onStartListening happens at most once per process.
     */
    public static boolean wakeLockReleased = false;
    public static SleepTile instance;
    /**
     * Applied to the tile on the next onStartListening, then cleared.
     */
    public static ClearAction pendingUpdate;
    public static final LazyImpl wakeLock;

    static {
        // Built on first getValue(); every handler casts that value to PowerManager.WakeLock.
        wakeLock = new LazyImpl(AppHolder.INSTANCE);
    }

    @Override
    public final void onClick() {
        SharedPreferences sharedPref = PrefsHolder.tilesPref;
        if (sharedPref == null) {
            Checks.throwUninitializedPropertyAccessException("sharedPref");
            throw null;
        }
        if (sharedPref.getBoolean("sleep", false)) {
            Tile tile = this.getQsTile();
            Checks.checkExpressionValueIsNotNull(tile, "getQsTile(...)");
            int state = tile.getState();
            boolean active = state == 2;
            // Toggles the state: 2 becomes 1, and any other value, including 0, becomes 2.
            int newState = active ? 1 : 2;
            tile.setState(newState);
            tile.updateTile();
            // Reads the state back after setting it. Release is wrapped because releasing a wake
            // lock that is not held throws a RuntimeException.
            if (this.getQsTile().getState() == 2) {
                try {
                    ((PowerManager.WakeLock) wakeLock.getValue()).release();
                } catch (Exception ignored) {}
            } else {
                ((PowerManager.WakeLock) wakeLock.getValue()).acquire();
            }
        } else {
            Tile tile = this.getQsTile();
            Checks.checkExpressionValueIsNotNull(tile, "getQsTile(...)");
            // With the option off, a click only marks the tile unavailable and leaves the wake
            // lock alone.
            tile.setState(0);
            tile.updateTile();
        }

    }

    @Override
    public final void onStartListening() {
        super.onStartListening();
        SharedPreferences sharedPref = PrefsHolder.tilesPref;
        if (sharedPref == null) {
            Checks.throwUninitializedPropertyAccessException("sharedPref");
            throw null;
        }
        // Skipped once wakeLockReleased is set, so later listens keep whatever state clicks left.
        if (sharedPref.getBoolean("sleep", false) && !wakeLockReleased) {
            Tile tile = this.getQsTile();
            Checks.checkExpressionValueIsNotNull(tile, "getQsTile(...)");
            Tile currentTile = this.getQsTile();
            Checks.checkExpressionValueIsNotNull(currentTile, "getQsTile(...)");
            currentTile.setState(2);
            currentTile.updateTile();
            tile.updateTile();

            try {
                ((PowerManager.WakeLock) wakeLock.getValue()).release();
            } catch (Exception ignored) {}

            wakeLockReleased = true;
        }

        listening = true;
        // Consumed once: it runs against the current tile and is then set to null.
        ClearAction update = pendingUpdate;
        if (update != null) {
            Tile tile = this.getQsTile();
            Checks.checkExpressionValueIsNotNull(tile, "getQsTile(...)");
            update.invoke(tile);
            pendingUpdate = null;
        }

    }

    /**
     * Same active-and-release reset as the first listen, but it runs on every add and does not set
     * wakeLockReleased.
     */
    @Override
    public final void onTileAdded() {
        super.onTileAdded();
        SharedPreferences sharedPref = PrefsHolder.tilesPref;
        if (sharedPref == null) {
            Checks.throwUninitializedPropertyAccessException("sharedPref");
            throw null;
        }
        if (sharedPref.getBoolean("sleep", false)) {
            Tile tile = this.getQsTile();
            Checks.checkExpressionValueIsNotNull(tile, "getQsTile(...)");
            Tile currentTile = this.getQsTile();
            Checks.checkExpressionValueIsNotNull(currentTile, "getQsTile(...)");
            currentTile.setState(2);
            currentTile.updateTile();
            tile.updateTile();

            try {
                ((PowerManager.WakeLock) wakeLock.getValue()).release();
            } catch (Exception ignored) {}

        } else {
            Tile tile = this.getQsTile();
            Checks.checkExpressionValueIsNotNull(tile, "getQsTile(...)");
            tile.setState(0);
            tile.updateTile();
        }
    }

    @Override
    public final void onTileRemoved() {
        super.onTileRemoved();
        // Runs whatever the "sleep" option says: the tile is set active and the lock released.
        Tile tile = this.getQsTile();
        Checks.checkExpressionValueIsNotNull(tile, "getQsTile(...)");
        Tile currentTile = this.getQsTile();
        Checks.checkExpressionValueIsNotNull(currentTile, "getQsTile(...)");
        currentTile.setState(2);
        currentTile.updateTile();
        tile.updateTile();

        try {
            ((PowerManager.WakeLock) wakeLock.getValue()).release();
        } catch (Exception ignored) {}

    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Static reference to the live tile service, cleared in onDestroy.
        instance = this;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public final void onStopListening() {
        super.onStopListening();
        listening = false;
    }
}
