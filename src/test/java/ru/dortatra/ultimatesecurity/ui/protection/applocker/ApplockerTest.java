/*
 * Robolectric tests of the app locker: each test starts the app process with two launchable test
 * apps installed, then drives the locker section, the password and unlock-mode screens, the app
 * picker and the accessibility service. Results come back through receiveResult and are checked in
 * AppPrefs.applockerPrefs, the store the service test fills before the service reads it. That test
 * follows one covered launch from the service's intent through FakeCrashActivity and
 * PasswordInputActivity to the app itself. Accessibility.openAppOnConnect is static, so start()
 * resets it before every test.
 */
package ru.dortatra.ultimatesecurity.ui.protection.applocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import ru.dortatra.ultimatesecurity.App;
import ru.dortatra.ultimatesecurity.ProcessStart;
import ru.dortatra.ultimatesecurity.R;
import ru.dortatra.ultimatesecurity.services.Accessibility;
import ru.dortatra.ultimatesecurity.ui.MainActivity;
import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ApplockerTest {
    /**
     * Application from ProcessStart.start(); its package manager receives the installs, and its
     * package name stands for this app in the picker and service checks.
     */
    private App app;

    @Before
    public void start() {
        app = ProcessStart.start();
        // The service test sets this static flag to true, so it is cleared here to keep one test's
        // value out of the next; the first test then expects the accessibility button to set it
        // again.
        Accessibility.openAppOnConnect = false;
        // Two test apps plus this app give the picker its three rows.
        install("com.example.mail", "Mail");
        install("com.example.bank", "Bank");
    }

    /**
     * Registers a labelled package with one activity answering MAIN with the LAUNCHER category in
     * the shadow package manager, so lookups of launchable apps find it; for example,
     * install("com.example.mail", "Mail") is why the crash screen later reads "Mail has stopped".
     */
    private void install(String packageName, String label) {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packages.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // The activity gets the package's own ApplicationInfo so its label and package match the
        // installed package.
        packages.addActivityIfNotPresent(main).applicationInfo = info.applicationInfo;
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }

    /**
     * Pops the next intent the activity recorded as started and returns its target class; each
     * call consumes one intent, so calls must follow the clicks in the same order.
     */
    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theFragmentsButtonsStartWhatTheyNameAndKeepTheResults() {
        // The nav extra opens MainActivity directly on the locker section; idling the main looper
        // lets posted fragment work finish before the buttons are looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("nav", R.id.nav_applocker)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.applockerSelect).performClick();
        assertEquals(SelectAppsActivity.class.getName(), startedClass(main));

        main.findViewById(R.id.applockerPassword).performClick();
        Intent setPassword = shadowOf(main).getNextStartedActivity();
        assertTrue(setPassword.getBooleanExtra("setPassword", false));
        // The password screen's OK result is fed back by hand; the stored value is read with a
        // null default, so a missing write fails the check.
        shadowOf(main).receiveResult(setPassword, Activity.RESULT_OK, new Intent().putExtra("password", "4321"));
        assertEquals("4321", AppPrefs.applockerPrefs.getString("password", null));

        main.findViewById(R.id.applockerMode).performClick();
        Intent mode = shadowOf(main).getNextStartedActivity();
        assertEquals(UnlockModeActivity.class.getName(), mode.getComponent().getClassName());
        // Mode 1 is checked against a default of 0, so the check passes only if the int was
        // actually stored.
        shadowOf(main).receiveResult(mode, Activity.RESULT_OK, new Intent().putExtra("unlockMode", 1));
        assertEquals(1, AppPrefs.applockerPrefs.getInt("unlockMode", 0));

        // The accessibility button should open the system settings and arm openAppOnConnect, which
        // start() had cleared.
        main.findViewById(R.id.applockerAccessibility).performClick();
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(Accessibility.openAppOnConnect);

        // Trying the lock should start the crash screen for this app's own package.
        main.findViewById(R.id.applockerTry).performClick();
        Intent cover = shadowOf(main).getNextStartedActivity();
        assertEquals(FakeCrashActivity.class.getName(), cover.getComponent().getClassName());
        assertEquals(app.getPackageName(), cover.getStringExtra("appPackage"));
    }

    @Test
    public void thePasswordAndTheUnlockModeScreensReturnWhatIsChosen() {
        // With setPassword true the screen sets a password: an empty entry must keep it open,
        // while "4321" finishes it and returns the text as the password extra.
        PasswordInputActivity input = Robolectric.buildActivity(PasswordInputActivity.class,
                new Intent(app, PasswordInputActivity.class).putExtra("setPassword", true)).setup().get();
        input.findViewById(R.id.passwordOk).performClick();
        assertFalse("an empty password is refused", input.isFinishing());
        ((EditText) input.findViewById(R.id.passwordInput)).setText("4321");
        input.findViewById(R.id.passwordOk).performClick();
        assertTrue(input.isFinishing());
        assertEquals("4321", shadowOf(input).getResultIntent().getStringExtra("password"));

        UnlockModeActivity modes = Robolectric.buildActivity(UnlockModeActivity.class).setup().get();
        // The unlock-mode screen's list is found as the first child of the content view; clicking
        // position 1 should return RESULT_OK with unlockMode 1.
        ListView list = (ListView) ((android.view.ViewGroup) modes.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(modes).getResultCode());
        assertEquals(1, shadowOf(modes).getResultIntent().getIntExtra("unlockMode", 0));
    }

    @Test
    public void selectAllAndDeselectAllChangeTheBoxesAndTheSelectedApps() {
        // The picker is built directly, and idling lets its app list load before rows are counted.
        SelectAppsActivity activity = Robolectric.buildActivity(SelectAppsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The options menu is inflated into a PopupMenu's menu so select_all and deselect_all can
        // be triggered without a toolbar.
        Menu menu = new PopupMenu(activity, activity.binding.recyclerView).getMenu();
        activity.onCreateOptionsMenu(menu);
        SelectAppsActivity.AppAdapter adapter = (SelectAppsActivity.AppAdapter) activity.binding.recyclerView.getAdapter();
        assertEquals("two apps and this one", 3, adapter.getItemCount());

        menu.performIdentifierAction(R.id.select_all, 0);
        assertEquals(Set.of("com.example.mail", "com.example.bank", app.getPackageName()), AppPrefs.applockerPrefs.getStringSet("selectedApps", null));
        // Positions 0 to 2 cover every row; each row must already be laid out for its view holder
        // to be found.
        for (int i = 0; i < 3; i++) {
            SelectAppsActivity.AppAdapter.AppViewHolder row = (SelectAppsActivity.AppAdapter.AppViewHolder) activity.binding.recyclerView.findViewHolderForAdapterPosition(i);
            assertTrue(row.checkBox.isChecked());
        }

        menu.performIdentifierAction(R.id.deselect_all, 0);
        // The stored set must be empty rather than absent, since the null default would not equal
        // the empty set.
        assertEquals(Collections.emptySet(), AppPrefs.applockerPrefs.getStringSet("selectedApps", null));
        assertFalse(((SelectAppsActivity.AppAdapter.AppViewHolder) activity.binding.recyclerView.findViewHolderForAdapterPosition(0)).checkBox.isChecked());
    }

    /**
     * Sends the service a window-state change for the package, as when that app's window comes to
     * the front.
     */
    private static void show(Accessibility service, String packageName) {
        AccessibilityEvent event = new AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        service.onAccessibilityEvent(event);
    }

    @Test
    public void theServiceCoversASelectedAppAndTheOwnersPasswordLetsItThrough() {
        // commit writes synchronously, so the selection and password are in place before the
        // service is created.
        AppPrefs.applockerPrefs.edit().putStringSet("selectedApps", Set.of("com.example.mail")).putString("password", "4321").commit();
        Accessibility.openAppOnConnect = true;
        Accessibility service = Robolectric.buildService(Accessibility.class).create().get();
        // With openAppOnConnect set, connecting should start MainActivity; that intent is consumed
        // here so the null check below sees only cover launches.
        service.onServiceConnected();
        assertEquals(MainActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());

        show(service, "com.example.bank");
        show(service, app.getPackageName());
        // Null means neither of the two events above started anything.
        assertNull("an unselected app and this app are not covered", shadowOf(service).getNextStartedActivity());
        show(service, "com.example.mail");
        Intent cover = shadowOf(service).getNextStartedActivity();
        assertEquals("com.example.mail", cover.getStringExtra("appPackage"));
        // This app's own window comes to the front after the cover, as it would once the crash
        // screen shows.
        show(service, app.getPackageName());

        FakeCrashActivity crash = Robolectric.buildActivity(FakeCrashActivity.class, cover).setup().get();
        TextView message = crash.findViewById(R.id.crashMessage);
        assertEquals("Mail has stopped", message.getText().toString());
        // A long press on the message is what asks for the password.
        message.performLongClick();
        Intent ask = shadowOf(crash).getNextStartedActivity();
        assertEquals(PasswordInputActivity.class.getName(), ask.getComponent().getClassName());

        PasswordInputActivity input = Robolectric.buildActivity(PasswordInputActivity.class, ask).setup().get();
        ((EditText) input.findViewById(R.id.passwordInput)).setText("1111");
        input.findViewById(R.id.passwordOk).performClick();
        // A wrong password keeps the screen open and launches nothing.
        assertFalse(input.isFinishing());
        assertNull(shadowOf(input).getNextStartedActivity());
        ((EditText) input.findViewById(R.id.passwordInput)).setText("4321");
        input.findViewById(R.id.passwordOk).performClick();
        // The right password launches the covered app itself, and the service must then let that
        // app's window through without covering it again.
        assertEquals("com.example.mail", shadowOf(input).getNextStartedActivity().getComponent().getPackageName());
        show(service, "com.example.mail");
        assertNull("the app goes through", shadowOf(service).getNextStartedActivity());

        // A second crash screen from the same cover intent checks the other exit: the close button
        // goes to the home screen.
        FakeCrashActivity again = Robolectric.buildActivity(FakeCrashActivity.class, cover).setup().get();
        again.findViewById(R.id.crashClose).performClick();
        assertTrue(shadowOf(again).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
