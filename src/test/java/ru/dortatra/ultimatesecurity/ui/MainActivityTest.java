/*
 * Robolectric checks of MainActivity. They cover the start destination and drawer navigation, the
 * lock item that follows the global password, the exit dialog's three buttons and the stored
 * exitDsa, the notification permission snackbar, and AuthActivity's password check.
 */
package ru.dortatra.ultimatesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;

import com.google.android.material.snackbar.Snackbar;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ru.dortatra.ultimatesecurity.App;
import ru.dortatra.ultimatesecurity.ProcessStart;
import ru.dortatra.ultimatesecurity.R;
import unnamed.PrefsHolder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private App app;

    @Before
    public void start() {
        // Clears static state and reruns App.onCreate, so each test starts like a new process.
        app = ProcessStart.start();
    }

    /**
     * Builds the activity through its full setup with the given intent, null for a plain launch,
     * and idles the main looper so that posted work finishes.
     */
    static MainActivity open(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Id of the navigation graph destination now shown in the main nav host.
     */
    static int shown(Activity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment_content_main).getCurrentDestination().getId();
    }

    @Test
    public void opensOnHomeOrOnTheNavExtraAndTheDrawerSwitches() {
        MainActivity activity = open(null);
        assertEquals(R.id.nav_home, shown(activity));
        assertEquals("Home", activity.binding.toolbar.getTitle().toString());
        assertTrue(activity.binding.navView.getMenu().findItem(R.id.nav_home).isChecked());

        // Home has no up destination, so up must open the drawer instead.
        activity.onSupportNavigateUp();
        // One second of looper time lets the drawer animation finish; computeScroll then applies
        // its last offset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.binding.drawerLayout.computeScroll();
        assertTrue("up at a top-level destination opens the drawer", activity.binding.drawerLayout.isDrawerVisible(Gravity.START));

        // Picks the menu item as a tap would.
        activity.binding.navView.getMenu().performIdentifierAction(R.id.nav_shortcuts, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_shortcuts, shown(activity));
        assertEquals("Shortcuts", activity.binding.toolbar.getTitle().toString());

        // The website item starts a view intent on website_url instead of navigating.
        activity.binding.navView.getMenu().performIdentifierAction(R.id.nav_website, 0);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(app.getString(R.string.website_url), browser.getDataString());

        // A nav extra picks the start destination.
        MainActivity fromShortcut = open(new Intent(app, MainActivity.class).putExtra("nav", R.id.nav_shortcuts));
        assertEquals(R.id.nav_shortcuts, shown(fromShortcut));
    }

    @Test
    public void theLockItemFollowsThePasswordAndLocksTheAppAtOnce() {
        MainActivity activity = open(null);
        MenuItem lock = activity.binding.toolbar.getMenu().findItem(R.id.lock);
        // Without a password the lock item is hidden.
        assertFalse(lock.isVisible());

        PrefsHolder.sharedPref.edit().putString("globalPassword", "1234").putBoolean("globalPasswordEnabled", true).commit();
        // Marks the app as unlocked, which is the state the lock item ends.
        App.initialized = true;
        MainActivity.refreshMenu(activity);
        assertTrue(lock.isVisible());

        // Locking clears App.initialized and sends the user to AuthActivity at once.
        activity.onOptionsItemSelected(lock);
        assertFalse(App.initialized);
        assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Turning the password off hides the item again.
        PrefsHolder.sharedPref.edit().putBoolean("globalPasswordEnabled", false).commit();
        MainActivity.refreshMenu(activity);
        assertFalse(lock.isVisible());
    }

    /**
     * Presses a dialog button and idles so that its listener runs.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Back on Home should show the exit dialog; this returns the newest dialog shown.
     */
    private static AlertDialog backOnHome(MainActivity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void backOnHomeAsksBeforeExit() {
        MainActivity activity = open(null);
        // Negative leaves the activity running.
        click(backOnHome(activity), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        // Positive finishes the activity.
        click(backOnHome(activity), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        MainActivity second = open(null);
        // Neutral finishes the activity and stores exitDsa as true.
        click(backOnHome(second), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(second.isFinishing());
        assertTrue(PrefsHolder.sharedPref.getBoolean("exitDsa", false));

        // Forgets earlier dialogs, so the null check below sees only a dialog this activity might
        // show.
        ShadowDialog.reset();
        MainActivity third = open(null);
        third.onBackPressed();
        assertTrue("with exitDsa stored back closes at once", third.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSnackbarAsksForTheNotificationPermission() {
        MainActivity activity = open(null);
        Snackbar.SnackbarLayout bar = null;
        // Searches the root's children for the snackbar, keeping the last one found.
        for (int i = 0; i < activity.binding.rootView.getChildCount(); i++) {
            if (activity.binding.rootView.getChildAt(i) instanceof Snackbar.SnackbarLayout) {
                bar = (Snackbar.SnackbarLayout) activity.binding.rootView.getChildAt(i);
            }
        }
        // Tapping its action must request POST_NOTIFICATIONS.
        bar.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void theLockAsksForThePasswordAndOnlyTheRightOneUnlocks() {
        // Set before the launch, so MainActivity starts AuthActivity when it opens.
        PrefsHolder.sharedPref.edit().putString("globalPassword", "1234").putBoolean("globalPasswordEnabled", true).commit();
        MainActivity main = open(null);
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), ask.getComponent().getClassName());

        // Starts AuthActivity with the very intent that MainActivity sent.
        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class, ask).setup();
        AuthActivity auth = controller.get();
        // A too-short entry and an empty entry must both be refused.
        for (String wrong : new String[]{"12", ""}) {
            auth.binding.authInput.setText(wrong);
            auth.binding.authInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // Right after the refusal, the wrong text is still shown.
            assertEquals("the field is cleared after its shake", wrong, auth.binding.authInput.getText().toString());
            // After a second of looper time the field is empty, the app stays locked and
            // AuthActivity stays open.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("", auth.binding.authInput.getText().toString());
            assertFalse(App.initialized);
            assertFalse(auth.isFinishing());
        }
        // The stored password unlocks: App.initialized turns true and AuthActivity finishes.
        auth.binding.authInput.setText("1234");
        auth.binding.authInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(App.initialized);
        assertTrue(auth.isFinishing());
    }
}
