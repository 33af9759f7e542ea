/*
 * Robolectric checks of the sleep quick-settings tile. Its state follows the sleep setting in the
 * tiles file, clicks toggle both it and a wake lock, and a queued update runs when the tile starts
 * listening.
 */
package ru.dortatra.ultimatesecurity.services.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.PowerManager;
import android.service.quicksettings.Tile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.dortatra.ultimatesecurity.ProcessStart;
import unnamed.PrefsHolder;

@RunWith(RobolectricTestRunner.class)
public class SleepTileTest {
    private SleepTile tile;
    private PowerManager.WakeLock lock;

    @Before
    public void startTile() {
        ProcessStart.start();
        // Static tile fields outlive each test, so they are reset before the service is built.
        SleepTile.wakeLockReleased = false;
        SleepTile.pendingUpdate = null;
        tile = Robolectric.buildService(SleepTile.class).create().get();
        lock = (PowerManager.WakeLock) SleepTile.wakeLock.getValue();
        // A lock may have been acquired more than once, so it is released until no hold is left.
        while (lock.isHeld()) {
            lock.release();
        }
    }

    @Test
    public void withSleepOffTheTileIsUnavailableAndTheLockIsLeftAlone() {
        // Active before the click, to see the click force it off when the setting is absent.
        tile.getQsTile().setState(Tile.STATE_ACTIVE);
        tile.onClick();
        assertEquals(Tile.STATE_UNAVAILABLE, tile.getQsTile().getState());
        assertFalse(lock.isHeld());
    }

    @Test
    public void withSleepOnAClickTurnsTheTileAndTheLock() {
        // Turns sleep on; onStartListening then reads it.
        PrefsHolder.tilesPref.edit().putBoolean("sleep", true).commit();
        tile.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());

        tile.onClick();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        assertTrue("inactive keeps the screen on", lock.isHeld());

        tile.onClick();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        assertFalse(lock.isHeld());
    }

    @Test
    public void aQueuedUpdateIsAppliedAndClearedWhenTheTileStartsListening() {
        // A queued change that sets the tile unavailable; starting to listen must apply it and
        // then drop it.
        SleepTile.pendingUpdate = target -> ((Tile) target).setState(Tile.STATE_UNAVAILABLE);
        tile.onStartListening();
        assertTrue(SleepTile.listening);
        assertEquals(Tile.STATE_UNAVAILABLE, tile.getQsTile().getState());
        assertNull(SleepTile.pendingUpdate);
    }
}
