/*
 * Robolectric test that goes from the main menu to the unlock-protection screens and checks that
 * each switch writes its boolean key to AppPrefs.sharedPref and that a freshly built copy of the
 * screen shows the stored value. flip turns a key on and then off again, so every key ends false;
 * this lets the alarm key, reachable from two screens, be flipped twice in one run. Each screen is
 * built from the intent its parent started, so the intent's target class is exercised too.
 */
package ru.dortatra.ultimatesecurity.ui.protection.unlockprotection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.dortatra.ultimatesecurity.ProcessStart;
import ru.dortatra.ultimatesecurity.R;
import ru.dortatra.ultimatesecurity.ui.MainActivity;
import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class UnlockProtectionTest {
    /** Opens the screen that the intent names, as Android opens it. */
    private static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that does not resolve fails the test as an assertion error instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /** Flips the switch on, finds its key stored, and finds it shown when the screen opens again. */
    private static void flip(Intent screen, int switchId, String key) {
        Activity activity = open(screen);
        CompoundButton toggle = activity.findViewById(switchId);
        // The switch must start off, which relies on any earlier flip of the same key having
        // turned it off.
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(key, AppPrefs.sharedPref.getBoolean(key, false));
        assertTrue(((CompoundButton) open(screen).findViewById(switchId)).isChecked());
        ((CompoundButton) open(screen).findViewById(switchId)).performClick();
        // The default true makes this pass only if false was actually written.
        assertFalse(key, AppPrefs.sharedPref.getBoolean(key, true));
    }

    @Test
    public void eachSwitchStoresItsKeyAndShowsItAgain() {
        ProcessStart.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking this menu item is expected to start ActionsActivity, caught as an intent rather
        // than a shown fragment.
        main.binding.navView.getMenu().performIdentifierAction(R.id.nav_unlock_protection, 0);
        Intent actionsScreen = shadowOf(main).getNextStartedActivity();
        assertEquals(ActionsActivity.class.getName(), actionsScreen.getComponent().getClassName());
        flip(actionsScreen, R.id.actionsAlarm, "alarm");
        flip(actionsScreen, R.id.actionsIntruderPhoto, "intruderPhoto");

        Activity actions = open(actionsScreen);
        actions.findViewById(R.id.actionsAlarmSettings).performClick();
        // The alarm settings screen uses the same alarm key as the actions screen; it starts off
        // because the earlier flip ended with the key false.
        flip(shadowOf(actions).getNextStartedActivity(), R.id.alarmSettingsAlarm, "alarm");
        actions.findViewById(R.id.actionsIntruderPhotoSettings).performClick();
        Intent photoScreen = shadowOf(actions).getNextStartedActivity();
        flip(photoScreen, R.id.intruderPhotoBackCam, "intruderPhotoFromBackCam");
        flip(photoScreen, R.id.intruderPhotoFrontCam, "intruderPhotoFromFrontCam");
    }
}
