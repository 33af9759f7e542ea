/*
 * Robolectric tests for the tiles and settings sections of MainActivity, both opened through the
 * nav extra. The first checks that the sleep switch writes PrefsHolder.tilesPref and reaches
 * SleepTile either through the static pendingUpdate, held until the tile starts listening, or at
 * once when it already listens. The second sets a global password through the result path, enables
 * it, and checks the toolbar lock item and that a new MainActivity is sent to AuthActivity.
 * start() clears the SleepTile statics because they outlive a single test.
 */
package ru.dortatra.ultimatesecurity.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.widget.CompoundButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.dortatra.ultimatesecurity.App;
import ru.dortatra.ultimatesecurity.ProcessStart;
import ru.dortatra.ultimatesecurity.R;
import ru.dortatra.ultimatesecurity.services.tiles.SleepTile;
import ru.dortatra.ultimatesecurity.ui.AuthActivity;
import ru.dortatra.ultimatesecurity.ui.MainActivity;
import unnamed.PrefsHolder;

@RunWith(RobolectricTestRunner.class)
public class TilesAndSettingsTest {
    @Before
    public void start() {
        ProcessStart.start();
        // pendingUpdate and listening are static on SleepTile, so they are reset before each test.
        SleepTile.pendingUpdate = null;
        SleepTile.listening = false;
    }

    /**
     * Builds MainActivity on the given nav destination and idles the main looper so posted
     * fragment work finishes before views are looked up.
     */
    private static MainActivity open(int destination) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("nav", destination)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void theSleepSwitchReachesTheTileNowOrWhenItNextListens() {
        CompoundButton sleep = open(R.id.nav_tiles).findViewById(R.id.tilesSleep);
        sleep.performClick();
        assertTrue(PrefsHolder.tilesPref.getBoolean("sleep", false));
        // listening is false, so the change is expected to be held as pendingUpdate instead of
        // reaching a tile.
        assertNotNull("the tile is not listening: the update waits", SleepTile.pendingUpdate);

        SleepTile tile = Robolectric.buildService(SleepTile.class).create().get();
        // The tile is made unavailable first, so ACTIVE afterwards can only come from
        // onStartListening applying the held update, which it must also clear.
        tile.getQsTile().setState(Tile.STATE_UNAVAILABLE);
        tile.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        assertNull(SleepTile.pendingUpdate);

        // The tile is now listening, so turning sleep off should update it directly and hold
        // nothing.
        sleep.performClick();
        assertFalse(PrefsHolder.tilesPref.getBoolean("sleep", true));
        assertEquals("a listening tile follows at once", Tile.STATE_UNAVAILABLE, tile.getQsTile().getState());
        assertNull(SleepTile.pendingUpdate);
    }

    @Test
    public void thePasswordAndItsSwitchDriveTheLockItemAndTheLock() {
        MainActivity main = open(R.id.nav_settings);
        main.findViewById(R.id.settingsPassword).performClick();
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertTrue(ask.getBooleanExtra("setPassword", false));
        // The password arrives as the password screen's OK result and must be stored as
        // globalPassword.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("password", "1234"));
        assertEquals("1234", PrefsHolder.sharedPref.getString("globalPassword", null));

        ((CompoundButton) main.findViewById(R.id.settingsPasswordEnabled)).performClick();
        // Idling lets the toolbar menu refresh before the lock item's visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsHolder.sharedPref.getBoolean("globalPasswordEnabled", false));
        assertTrue(main.binding.toolbar.getMenu().findItem(R.id.lock).isVisible());

        MainActivity next = open(R.id.nav_home);
        // With the password enabled, a newly opened MainActivity is expected to start AuthActivity
        // first.
        assertEquals(AuthActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        App.initialized = true;
        ((CompoundButton) main.findViewById(R.id.settingsPasswordEnabled)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.binding.toolbar.getMenu().findItem(R.id.lock).isVisible());
    }
}
