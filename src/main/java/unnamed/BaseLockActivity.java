package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;

import ru.dortatra.ultimatesecurity.App;
import ru.dortatra.ultimatesecurity.R;
import ru.dortatra.ultimatesecurity.ui.AuthActivity;

/**
 * A screen behind the app's password: while a password is set and enabled and the app is not
 * unlocked (App.initialized), it asks for the password with AuthActivity.
 */
public abstract class BaseLockActivity extends AppCompatActivity {
    /** The lock check has run since the app started. */
    public static boolean screenChecked;
    /** The next screen starts the app anew. */
    public static boolean appRestart;
    /**
     * The screen in the foreground, or null when none is. lockApps starts AuthActivity from it.
     */
    private static BaseLockActivity shown;

    public final ActivityMode mode;
    public final int kind;
    /** This layout's drawer slides in, so no side navigation stays in view. */
    public boolean sideNavVisible = false;

    public BaseLockActivity(ActivityMode mode, int kind) {
        this.mode = mode;
        this.kind = kind;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before lockApps, so the check runs from this screen.
        shown = this;
        // Every resumed screen checks the lock, so returning from any other app asks again while
        // the app is locked.
        lockApps(true, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared only if no other screen has taken its place, so a screen already resumed keeps
        // it.
        if (shown == this) {
            shown = null;
        }
    }

    /**
     * With lock, the screen shown asks for the password unless the app is unlocked; restart marks
     * that the next screen starts the app anew.
     */
    public static void lockApps(boolean lock, boolean restart) {
        // Both flags are set on every call, even when lock is false or nothing is asked.
        appRestart = restart;
        screenChecked = true;
        SharedPreferences main = PrefsHolder.sharedPref;
        BaseLockActivity activity = shown;
        // Asks only when all four hold. An empty password never asks, even while enabled, so
        // nobody is locked out before a password exists.
        if (lock && activity != null && !App.initialized && !main.getString("globalPassword", "").isEmpty()
                && main.getBoolean("globalPasswordEnabled", false)) {
            activity.startActivity(new Intent(activity, AuthActivity.class));
        }
    }

    /** Checks the drawer item of the destination shown. */
    public void refreshDrawer() {
        NavigationView navView = findViewById(R.id.nav_view);
        NavDestination destination = Navigation.findNavController(this, R.id.nav_host_fragment_content_main).getCurrentDestination();
        // No nav view or no current destination leaves the drawer as it is.
        MenuItem item = navView == null || destination == null ? null : navView.getMenu().findItem(destination.getId());
        if (item != null) {
            item.setChecked(true);
        }
    }

    /** Pads the root by the system bars' insets and gives the navigation bar dark icons. */
    public void setupEdgeToEdge(View root) {
        WindowCallback callback = new WindowCallback();
        ViewCompat.setOnApplyWindowInsetsListener(root, callback);
        new EdgeToEdgeController(getWindow(), callback).setEdgeToEdge(true);
    }
}
