/*
 * Hosts the app's main screen: onCreate inflates activity_main, binds its drawer, navigation view,
 * root coordinator and toolbar, then wires a NavController to the toolbar and drawer and navigates
 * to the destination id in the launching intent's "nav" extra. The binding, navController and
 * appBarConfiguration fields are filled there and later callbacks read them, so menu, up and back
 * handling assume onCreate completed. The toolbar's lock item is shown only when a non-empty
 * "globalPassword" is stored and "globalPasswordEnabled" is true. finish() shows an exit dialog
 * unless "exitDsa" is true, while the static helpers finish through superFinish without it and
 * clear App.initialized.
 */
package ru.dortatra.ultimatesecurity.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.os.BundleKt;
import androidx.core.view.GravityCompat;
import androidx.customview.widget.Openable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.navigation.NavDeepLinkRequest;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import ru.dortatra.ultimatesecurity.App;
import ru.dortatra.ultimatesecurity.R;
import ru.dortatra.ultimatesecurity.services.UpdateChecker;

import unnamed.ActionListener;
import unnamed.ActivityMainBinding;
import unnamed.ActivityMode;
import unnamed.BaseLockActivity;
import unnamed.Checks;
import unnamed.DialogClickListener;
import unnamed.OnPreDrawListenerImpl;
import unnamed.PrefsHolder;
import unnamed.UpdateInfo;

public final class MainActivity extends BaseLockActivity {
    public static final int STABLE = 0;
    /**
     * Built in onCreate from the seven top-level destination ids with the drawer as openable
     * layout; onSupportNavigateUp reads it to decide whether up opens the drawer.
     */
    public AppBarConfiguration appBarConfiguration;
    /**
     * Set once in onCreate from the nav host view and used for the initial navigation and all up
     * handling.
     */
    public NavController navController;
    /**
     * Stays null until onCreate's binding step succeeds; each reader checks it and throws through
     * Checks.throwUninitialized if it is still null.
     */
    public ActivityMainBinding binding;

    public MainActivity() {
        super(ActivityMode.DEFAULT, 3);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base class's onCreate runs first, before the layout is inflated.
        super.onCreate(savedInstanceState);
        // Any exception from reading UpdateChecker.updateInfo or from PrefsHolder.init is
        // discarded; if init fails, PrefsHolder.sharedPref can stay null and later readers such as
        // updateLockItem and finish throw via Checks.throwUninitialized.
        try {
            UpdateInfo updateInfo = UpdateChecker.updateInfo;
            PrefsHolder.init(this);
        } catch (Exception e) {
        }

        // Inflated without a parent; the root is later cast to LinearLayout, so the layout's root
        // must be one.
        View inflated = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Looks up the required children in order, setting missingId before each lookup so the
        // exception below names the first view not found; for example, if nav_view is found but
        // progress is not, missingId is R.id.progress.
        bindViews:
        {
            DrawerLayout drawerLayout = ViewBindings.findChildViewById(inflated, R.id.drawer_layout);
            int missingId = R.id.nav_view;
            NavigationView navView = ViewBindings.findChildViewById(inflated, R.id.nav_view);
            if (navView != null) {
                missingId = R.id.progress;
                // The progress indicator is only checked for presence; it is not passed to
                // ActivityMainBinding.
                if (ViewBindings.<LinearProgressIndicator>findChildViewById(inflated, R.id.progress) != null) {
                    missingId = R.id.rootView;
                    CoordinatorLayout rootView = ViewBindings.findChildViewById(inflated, R.id.rootView);
                    if (rootView != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = ViewBindings.findChildViewById(inflated, R.id.toolbar);
                        if (toolbar != null) {
                            LinearLayout root = (LinearLayout) inflated;
                            binding = new ActivityMainBinding(root, drawerLayout, navView, rootView, toolbar);
                            // The binding is stored and the root becomes the content view before
                            // leaving the block, so findViewById calls below can reach the nav
                            // host.
                            setContentView(root);
                            break bindViews;
                        }
                    }
                }
            }
            // Reached only when one of the lookups returned null, with missingId naming that view.
            throw new NullPointerException("Missing required view with ID: ".concat(inflated.getResources().getResourceName(missingId)));
        }

        // With the side navigation visible, a pre-draw listener is attached to the root; otherwise
        // the root gets setupEdgeToEdge at the end of onCreate.
        if (sideNavVisible) {
            ActivityMainBinding main = binding;
            if (main == null) {
                Checks.throwUninitialized("binding");
                throw null;
            }
            ((LinearLayout) main.root).getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListenerImpl(3, this));
        }

        ActivityMainBinding activityMainBinding = binding;
        if (activityMainBinding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        // Installs the toolbar as the support action bar
        setSupportActionBar(activityMainBinding.toolbar);

        ActivityMainBinding main1 = binding;
        if (main1 == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        NavigationView navView = (NavigationView) main1.navView;
        Checks.checkNotNullExpressionValue(navView, "navView");
        View view;
        // On API 28 and later ActivityCompat.requireViewById does the null check itself; below
        // that findViewById is used and a null result raises the same IllegalArgumentException
        // message.
        if (Build.VERSION.SDK_INT >= 28) {
            view = ActivityCompat.requireViewById(this, R.id.nav_host_fragment_content_main);
        } else {
            view = findViewById(R.id.nav_host_fragment_content_main);
            if (view == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }
        Checks.checkNotNullExpressionValue(view, "requireViewById<View>(activity, viewId)");
        NavController controller = Navigation.findNavController(view);
        if (controller == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131296630");
        }
        // The null check keeps this field non-null for onSupportNavigateUp and the initial
        // navigate call.
        navController = controller;

        // At these seven ids the toolbar shows the drawer icon rather than an up arrow, and
        // onSupportNavigateUp opens the drawer instead of navigating.
        Set topLevelDestinationIds = SetsKt.setOf(new Integer[]{
            R.id.nav_home,
            R.id.nav_applocker,
            R.id.nav_unlock_protection,
            R.id.nav_settings,
            R.id.nav_website,
            R.id.nav_tiles,
            R.id.nav_shortcuts
        });
        HashSet topLevelDestinations = new HashSet<>();
        topLevelDestinations.addAll(topLevelDestinationIds);
        // The fallback listener returns false, so when navigation cannot handle up, the listener
        // itself does not consume it.
        appBarConfiguration = new AppBarConfiguration.Builder(topLevelDestinations).setOpenableLayout(main1.drawerLayout).setFallbackOnNavigateUpListener(() -> false).build();

        // Ties the toolbar title and up icon to the current destination, then makes drawer item
        // clicks navigate.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);
        // Opens the destination named by the intent's "nav" int extra with no arguments, or
        // nav_home when absent; a launch with nav set to R.id.nav_settings opens settings
        // directly.
        navController.navigate(getIntent().getIntExtra("nav", R.id.nav_home), null);

        // POST_NOTIFICATIONS is a runtime permission from API 33, so only there does a missing
        // grant show a long snackbar offering a grant action.
        if (Build.VERSION.SDK_INT >= 33 && Checks.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            ActivityMainBinding main2 = binding;
            if (main2 == null) {
                Checks.throwUninitialized("binding");
                throw null;
            }
            Snackbar snackbar = Snackbar.make(main2.rootView, R.string.grant_notification, Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.grant, new ActionListener(5, this));
            snackbar.show();
        }
        if (!sideNavVisible) {
            ActivityMainBinding main2 = binding;
            if (main2 == null) {
                Checks.throwUninitialized("binding");
                throw null;
            }
            LinearLayout a = (LinearLayout) main2.root;
            Checks.checkNotNullExpressionValue(a, "getRoot(...)");
            setupEdgeToEdge(a);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Checks.checkNotNullParameter(item, "item");
        // The lock item clears App.initialized and calls lockApps(true, false); every item,
        // including this one, still goes on to the base implementation.
        if (item.getItemId() == R.id.lock) {
            App.initialized = false;
            BaseLockActivity.lockApps(true, false);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Resets the static flags shared through App and BaseLockActivity, so code reading them
        // after this screen is destroyed sees the app as uninitialized with a restart pending.
        App.initialized = false;
        BaseLockActivity.screenChecked = false;
        BaseLockActivity.appRestart = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the lock item and drawer on each resume, but only when the side navigation is
        // hidden.
        if (!sideNavVisible) {
            refreshMenu(this);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Checks.checkNotNullParameter(menu, "menu");
        // refreshMenu works on the toolbar's menu taken from the binding, not on the passed menu.
        getMenuInflater().inflate(R.menu.main, menu);
        refreshMenu(this);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        Checks.checkNotNullParameter(menu, "menu");
        // Runs on every menu preparation, so lock item visibility follows the current password
        // preferences.
        updateLockItem(menu);
        return true;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        NavController navController = this.navController;
        if (navController == null) {
            Checks.throwUninitialized("navController");
            throw null;
        }
        AppBarConfiguration appBarConfiguration = this.appBarConfiguration;
        if (appBarConfiguration == null) {
            Checks.throwUninitialized("appBarConfiguration");
            throw null;
        }
        NavDestination currentDestination = navController.getCurrentDestination();
        Openable drawerHost = appBarConfiguration.getOpenableLayout();
        // At a top-level destination with a drawer configured, up opens the drawer from the start
        // edge and the method returns true.
        if (drawerHost != null && currentDestination != null && appBarConfiguration.isTopLevelDestination(currentDestination)) {
            DrawerLayout drawerLayout = (DrawerLayout) drawerHost;
            drawerLayout.openDrawer(GravityCompat.START);
        } else {
            // Counts back-stack entries that are destinations rather than graphs; a stack of
            // [graph, home] gives 1, [graph, home, details] gives 2.
            List<NavBackStackEntry> backStack = navController.getCurrentBackStack().getValue();
            int destinationCount = (int) backStack.stream().filter(entry -> !(entry.getDestination() instanceof NavGraph)).count();
            navigateUp:
            {
                // With several destinations on the stack, up simply pops the current one.
                if (destinationCount != 1) {
                    if (!backStack.isEmpty()) {
                        NavDestination destination = navController.getCurrentDestination();
                        Checks.checkNotNull(destination);
                        // Pops only the current destination (inclusive), so a false result or an
                        // unsuccessful pop falls through to the default up handling below.
                        if (navController.popBackStack(destination.getId(), true)) {
                            return true;
                        }
                    }
                } else {
                    // With a single destination, handling depends on whether this activity was
                    // launched by a deep link carrying "deepLinkIds".
                    Activity activity = this;
                    Intent intent;
                    Bundle extras = (activity == null || (intent = activity.getIntent()) == null) ? null : intent.getExtras();
                    // Without deep link ids, climbs parents while each node is its parent's start
                    // destination; if X is the start of graph G but G is not the start of P,
                    // parentId becomes P's id, and reaching the root breaks to the default
                    // handling.
                    if ((extras != null ? extras.getIntArray("android-support-nav:controller:deepLinkIds") : null) == null) {
                        NavDestination navDestination = navController.getCurrentDestination();
                        Checks.checkNotNull(navDestination);
                        // Walk up while the destination is the start destination of its parent graph
                        NavGraph parent;
                        int id;
                        do {
                            id = navDestination.getId();
                            parent = navDestination.getParent();
                            navDestination = parent;
                            if (navDestination == null) {
                                break navigateUp;
                            }
                        } while (parent.getStartDestinationId() == id);
                        int parentId = navDestination.getId();
                        Bundle bundle = new Bundle();
                        // When the intent carries a data URI, it is forwarded as the deep link
                        // intent, and any arguments matched by the graph's deep links are added
                        // with their default values filled in.
                        if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
                            bundle.putParcelable("android-support-nav:controller:deepLinkIntent", activity.getIntent());
                            NavGraph topGraph = navController.getGraph();
                            Intent intent2 = activity.getIntent();
                            Checks.checkNotNullExpressionValue(intent2, "activity!!.intent");
                            NavDestination.DeepLinkMatch navMatch = topGraph.matchDeepLink(new NavDeepLinkRequest(intent2));
                            if ((navMatch != null ? navMatch.getMatchingArgs() : null) != null) {
                                Bundle bundle2 = navMatch.getMatchingArgs();
                                NavDestination navDestination2 = navMatch.getDestination();
                                bundle.putAll(navDestination2.addInDefaultArgs(bundle2));
                            }
                        }
                        // Starts a fresh task stack ending at the parent destination and finishes
                        // this activity, so up leaves this task instead of popping.
                        NavDeepLinkBuilder navDeepLinkBuilder = new NavDeepLinkBuilder(navController);
                        navDeepLinkBuilder.setDestination(parentId, null);
                        navDeepLinkBuilder.setArguments(bundle);
                        navDeepLinkBuilder.createTaskStackBuilder().startActivities();
                        if (activity != null) {
                            activity.finish();
                        }
                        return true;
                    }
                    // When the deep link was already handled, the stack is rebuilt from the
                    // recorded ids minus the last one.
                    if (getIntent().getBooleanExtra("android-support-nav:controller:deepLinkHandled", false)) {
                        Checks.checkNotNull(activity);
                        Intent intent3 = activity.getIntent();
                        Bundle extras2 = intent3.getExtras();
                        Checks.checkNotNull(extras2);
                        int[] intArray = extras2.getIntArray("android-support-nav:controller:deepLinkIds");
                        Checks.checkNotNull(intArray);
                        List deepLinkIds = ArraysKt.toMutableList(intArray);
                        ArrayList parcelableArrayList = extras2.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                        // Drops the last id and its argument bundle together so the lists stay
                        // index-aligned; ids [a, b, c] give destinationId c and remaining [a, b].
                        int destinationId = ((Number) CollectionsKt.removeLast(deepLinkIds)).intValue();
                        if (parcelableArrayList != null) {
                            CollectionsKt.removeLast(parcelableArrayList);
                        }
                        if (!deepLinkIds.isEmpty()) {
                            NavDestination foundDestination = navController.findDestination(destinationId);
                            // A graph id is compared through its start destination, since the
                            // current destination is never the graph itself.
                            if (foundDestination instanceof NavGraph) {
                                destinationId = NavGraph.findStartDestination((NavGraph) foundDestination).getId();
                            }
                            NavDestination current = navController.getCurrentDestination();
                            // Rebuilding happens only when the current destination is the one the
                            // deep link ended at; otherwise control falls to the default handling.
                            if (current != null && destinationId == current.getId()) {
                                NavDeepLinkBuilder navDeepLinkBuilder2 = new NavDeepLinkBuilder(navController);
                                Bundle deepLinkExtras = BundleKt.bundleOf(new Pair("android-support-nav:controller:deepLinkIntent", intent3));
                                Bundle bundle3 = extras2.getBundle("android-support-nav:controller:deepLinkExtras");
                                if (bundle3 != null) {
                                    deepLinkExtras.putAll(bundle3);
                                }
                                navDeepLinkBuilder2.setArguments(deepLinkExtras);
                                int i2 = 0;
                                for (Object obj : deepLinkIds) {
                                    int i3 = i2 + 1;
                                    // Guards the running index against int overflow before it is
                                    // used to read the argument list.
                                    if (i2 < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    int entryId = ((Number) obj).intValue();
                                    // Each remaining id gets the argument bundle at the same
                                    // index, or none when no arguments were recorded.
                                    navDeepLinkBuilder2.addDestination(entryId, parcelableArrayList != null ? (Bundle) parcelableArrayList.get(i2) : null);
                                    i2 = i3;
                                }
                                navDeepLinkBuilder2.createTaskStackBuilder().startActivities();
                                activity.finish();
                                return true;
                            }
                        }
                    }
                }
            }
            // Default up handling for every case not resolved above.
            return super.onSupportNavigateUp();
        }
        return true;
    }

    @Override
    public final void onBackPressed() {
        ActivityMainBinding activityMainBinding = this.binding;
        if (activityMainBinding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        Menu menu = ((NavigationView) activityMainBinding.navView).getMenu();
        Checks.checkNotNullExpressionValue(menu, "getMenu(...)");
        // When the drawer menu's first item is checked, back goes through finish() and its exit
        // dialog; any other item uses the default back behaviour.
        if (menu.getItem(0).isChecked()) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void finish() {
        SharedPreferences sharedPreferences = PrefsHolder.sharedPref;
        if (sharedPreferences == null) {
            Checks.throwUninitialized("sharedPref");
            throw null;
        }
        // Until "exitDsa" is true, the dialog is shown and the method returns without finishing;
        // the negative button has no listener, so it only closes the dialog.
        if (!sharedPreferences.getBoolean("exitDsa", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.exit);
            DialogClickListener neutralListener = new DialogClickListener(this, 0);
            builder.setNeutralButton(R.string.dsa, neutralListener);
            builder.setNegativeButton(R.string.no, null);
            builder.setPositiveButton(R.string.yes, new DialogClickListener(this, 1));
            builder.show();
            return;
        }
        super.finish();
        // Reached only when the dialog is suppressed; App.initialized is cleared after the
        // activity finishes.
        App.initialized = false;
    }

    /**
     * Finishes without the dialog, for callers that already confirmed the exit, and clears
     * App.initialized the same way finish() does.
     */
    public static void finishAndResetLock(MainActivity activity) {
        activity.superFinish();
        App.initialized = false;
    }

    /**
     * Stores "exitDsa" as true with apply(), which writes asynchronously, so later finish() calls
     * skip the dialog, then finishes without it.
     */
    public static void saveExitAndFinish(MainActivity activity) {
        SharedPreferences sharedPreferences = PrefsHolder.sharedPref;
        if (sharedPreferences == null) {
            Checks.throwUninitialized("sharedPref");
            throw null;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("exitDsa", true);
        editor.apply();
        activity.superFinish();
        App.initialized = false;
    }

    /**
     * Static entry used by onResume and onCreateOptionsMenu to update the toolbar's own menu.
     */
    public static void refreshMenu(MainActivity activity) {
        ActivityMainBinding activityMainBinding = activity.binding;
        if (activityMainBinding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        Menu menu = ((MaterialToolbar) activityMainBinding.toolbar).getMenu();
        Checks.checkNotNullExpressionValue(menu, "getMenu(...)");
        activity.updateLockItem(menu);
    }

    /**
     * The lock item is visible only for a non-empty password with the enabled flag set: ("", true)
     * hides it, ("x", false) hides it, ("x", true) shows it.
     */
    public final void updateLockItem(Menu menu) {
        Checks.checkNotNullParameter(menu, "menu");
        MenuItem lockItem = menu.findItem(R.id.lock);
        if (lockItem != null) {
            SharedPreferences sharedPreferences = PrefsHolder.sharedPref;
            if (sharedPreferences == null) {
                Checks.throwUninitialized("sharedPref");
                throw null;
            }
            String string = sharedPreferences.getString("globalPassword", "");
            Checks.checkNotNull(string);
            boolean visible = false;
            if (!string.equals("")) {
                SharedPreferences sharedPreferences2 = PrefsHolder.sharedPref;
                if (sharedPreferences2 == null) {
                    Checks.throwUninitialized("sharedPref");
                    throw null;
                }
                if (sharedPreferences2.getBoolean("globalPasswordEnabled", false)) {
                    visible = true;
                }
            }
            lockItem.setVisible(visible);
        }
        // The drawer is refreshed even when the menu has no lock item.
        refreshDrawer();
    }

    // Finishes without the exit confirmation shown by finish()
    private void superFinish() {
        super.finish();
    }
}
