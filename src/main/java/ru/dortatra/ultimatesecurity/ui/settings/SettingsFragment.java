/*
 * Sets the app's password by launching PasswordInputActivity in set mode and storing the returned
 * "password" extra as "globalPassword". It also keeps the "globalPasswordEnabled" switch in the
 * main preferences. BaseLockActivity reads both keys and asks for the password only when it is
 * non-empty and enabled.
 */
package ru.dortatra.ultimatesecurity.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import ru.dortatra.ultimatesecurity.R;
import ru.dortatra.ultimatesecurity.ui.protection.applocker.PasswordInputActivity;

import unnamed.ActivityLauncher;
import unnamed.PrefsHolder;

/** The Settings destination: the app's password and whether it is asked for. */
public final class SettingsFragment extends Fragment {
    public ActivityLauncher activityLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityLauncher = new ActivityLauncher(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        view.findViewById(R.id.settingsPassword).setOnClickListener(button -> activityLauncher.launch(
                new Intent(getContext(), PasswordInputActivity.class).putExtra("setPassword", true), result -> {
                    // A cancelled result, or one without data, leaves the stored password
                    // unchanged. PasswordInputActivity refuses an empty password, so this path
                    // does not blank the stored value.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        PrefsHolder.sharedPref.edit().putString("globalPassword", result.getData().getStringExtra("password")).commit();
                    }
                }));
        CompoundButton enabled = view.findViewById(R.id.settingsPasswordEnabled);
        enabled.setChecked(PrefsHolder.sharedPref.getBoolean("globalPasswordEnabled", false));
        enabled.setOnCheckedChangeListener((toggle, on) -> {
            // commit writes synchronously, so the flag is stored before the options menu is
            // rebuilt.
            PrefsHolder.sharedPref.edit().putBoolean("globalPasswordEnabled", on).commit();
            requireActivity().invalidateOptionsMenu();
        });
        return view;
    }
}
