/*
 * Holds five views of the main layout in final fields set once in the constructor. It does no
 * inflation or lookup itself and carries whatever views the caller found: the drawer, its
 * NavigationView, the inner CoordinatorLayout and the toolbar.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

/** The views of layout activity_main that MainActivity uses. */
public final class ActivityMainBinding {
    public final LinearLayout root;
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;
    /**
     * This is the inner CoordinatorLayout, not the outer LinearLayout held in root.
     */
    public final CoordinatorLayout rootView;
    public final MaterialToolbar toolbar;

    public ActivityMainBinding(LinearLayout root, DrawerLayout drawerLayout, NavigationView navView, CoordinatorLayout rootView, MaterialToolbar toolbar) {
        this.root = root;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
        this.rootView = rootView;
        this.toolbar = toolbar;
    }
}
