/*
 * Watches window-state changes as an accessibility service. When an app from the "selectedApps"
 * set comes to the front, it calls AppPrefs.lockAll, waits 500 ms and opens FakeCrashActivity with
 * that app's package. A static instance is set on connect and cleared on interrupt or destroy.
 * lastPackage keeps repeated events from the same app from firing again. The applocker preferences
 * must already be loaded by App, or the first matching event throws.
 */
package ru.dortatra.ultimatesecurity.services;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;

import java.util.Collections;
import java.util.Set;

import ru.dortatra.ultimatesecurity.ui.MainActivity;
import ru.dortatra.ultimatesecurity.ui.protection.applocker.FakeCrashActivity;

import unnamed.Checks;
import unnamed.AppPrefs;

public final class Accessibility extends AccessibilityService {
    /**
     * Non-null only between onServiceConnected and onInterrupt or onDestroy.
     */
    public static Accessibility instance;
    public static boolean openAppOnConnect;
    /**
     * Package from the previous window-state event; a match skips locking, so two events in a row
     * from one app fire only once.
     */
    public String lastPackage;
    /**
     * While true nothing is locked, but lastPackage still updates.
     */
    public boolean ignoreEvents;

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
        Checks.checkParameterIsNotNull(event, "event");
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            String packageName = event.getPackageName().toString();
            // This app's own package is never locked, so FakeCrashActivity opening does not
            // trigger another lock.
            if (!Checks.areEqual(packageName, getApplicationContext().getPackageName()) && !Checks.areEqual(packageName, lastPackage) && !ignoreEvents) {
                SharedPreferences applockerPrefs = AppPrefs.applockerPrefs;
                if (applockerPrefs == null) {
                    Checks.throwUninitializedPropertyAccessException("sharedPref");
                    throw null;
                }
                // A missing key yields an empty set, so nothing is locked until apps are selected.
                Set<String> stringSet = applockerPrefs.getStringSet("selectedApps", Collections.emptySet());
                Checks.checkNotNull(stringSet);
                if (stringSet.contains(packageName)) {
                    AppPrefs.lockAll(this);
                    try {
                        // Blocks the event callback for 500 ms between locking and starting the
                        // activity; an interrupt is rethrown unchecked.
                        Thread.sleep(500);
                    } catch (InterruptedException interrupted) {
                        throw rethrowUnchecked(interrupted);
                    }
                    Intent intent = new Intent(this, FakeCrashActivity.class);
                    // NEW_TASK is required to start an activity from a service; NEW_DOCUMENT with
                    // MULTIPLE_TASK gives each launch its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("appPackage", packageName);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
            // Updated for every window-state event, including this app's own. Example: locked app
            // A opens and the crash screen shows, so lastPackage becomes this app; reopening A
            // then differs and triggers again.
            lastPackage = packageName;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public final void onInterrupt() {
        instance = null;
    }

    @Override
    public final void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
        // When set, connecting the service brings MainActivity up as a new launcher-style task.
        if (openAppOnConnect) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            startActivity(intent);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased, so the original exception is thrown unchanged and the method never
        // returns; the RuntimeException return type only lets the caller write throw before the
        // call.
        throw (T) thrown;
    }
}
