/*
 * Turns clicks on the app-locker screen into actions chosen by the mode given at construction.
 * Mode 0 finishes the host activity and opens FakeCrashActivity, and mode 1 opens app selection.
 * Modes 2 and 3 open the password and unlock-mode screens through the fragment's activityLauncher,
 * so their results return to ApplockerResultCallback. Any other mode opens the system
 * accessibility settings.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ru.dortatra.ultimatesecurity.services.Accessibility;
import ru.dortatra.ultimatesecurity.ui.protection.applocker.ApplockerFragment;
import ru.dortatra.ultimatesecurity.ui.protection.applocker.FakeCrashActivity;
import ru.dortatra.ultimatesecurity.ui.protection.applocker.PasswordInputActivity;
import ru.dortatra.ultimatesecurity.ui.protection.applocker.SelectAppsActivity;
import ru.dortatra.ultimatesecurity.ui.protection.applocker.UnlockModeActivity;

public final class ApplockerActionListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; any value outside 0 to 3 takes the accessibility-settings
     * branch.
     */
    public final int mode;
    public final ApplockerFragment fragment;

    public ApplockerActionListener(ApplockerFragment applockerFragment, int i) {
        this.mode = i;
        fragment = applockerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // prepareToFinish runs before the host activity is finished. The 500 ms sleep then
                // holds the thread handling the click, and an interruption is rethrown unchecked.
                ActivityUtils.prepareToFinish(fragment.requireActivity());
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    throw sneakyThrow(e);
                }
                fragment.requireActivity().finish();
                Intent intent = new Intent(fragment.getContext(), FakeCrashActivity.class);
                Bundle bundle = new Bundle();
                // FakeCrashActivity receives this app's own package name under the key appPackage.
                bundle.putString("appPackage", fragment.requireActivity().getPackageName());
                intent.putExtras(bundle);
                fragment.startActivity(intent);
                return;
            }
            case 1: {
                fragment.startActivity(new Intent(fragment.requireActivity(), SelectAppsActivity.class));
                return;
            }
            case 2: {
                Intent intent = new Intent(fragment.getContext(), PasswordInputActivity.class);
                Bundle bundle = new Bundle();
                // The boolean extra setPassword is true here, and callback tag 0 separates this
                // result from the unlock-mode result, which uses tag 1.
                bundle.putBoolean("setPassword", true);
                intent.putExtras(bundle);
                ActivityLauncher launcher = fragment.activityLauncher;
                if (launcher == null) {
                    // activityLauncher must be assigned before a click in mode 2 or 3; throw null
                    // only ends the branch for the compiler, and raises NullPointerException if
                    // the helper returns.
                    CommonUtils.throwUninitializedProperty("activityLauncher");
                    throw null;
                }
                launcher.launch(intent, new ApplockerResultCallback(fragment, 0));
                return;
            }
            case 3: {
                Intent intent = new Intent(fragment.getContext(), UnlockModeActivity.class);
                ActivityLauncher launcher = fragment.activityLauncher;
                if (launcher == null) {
                    CommonUtils.throwUninitializedProperty("activityLauncher");
                    throw null;
                }
                launcher.launch(intent, new ApplockerResultCallback(fragment, 1));
                return;
            }
            default: {
                // The static Accessibility.openAppOnConnect flag is raised before leaving the app,
                // and NEW_TASK starts settings in a separate task.
                Accessibility.openAppOnConnect = true;
                Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
                return;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e), and no value
        // is ever returned.
        throw (T) thrown;
    }
}
