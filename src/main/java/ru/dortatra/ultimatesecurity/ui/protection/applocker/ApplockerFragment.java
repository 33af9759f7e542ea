/*
 * Builds the App locker screen from fragment_applocker and gives each of its five buttons an
 * ApplockerActionListener that holds this fragment and the button's index in BUTTONS. The launcher
 * is made in onCreate, not here, because ActivityLauncher registers with the fragment and so must
 * exist while the fragment is being created.
 */
package ru.dortatra.ultimatesecurity.ui.protection.applocker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ru.dortatra.ultimatesecurity.R;

import unnamed.ActivityLauncher;
import unnamed.ApplockerActionListener;

/** The App locker destination: its buttons run ApplockerActionListener's actions 0 to 4. */
public final class ApplockerFragment extends Fragment {
    /**
     * The position in this array is the action index, so applockerTry runs action 0 and
     * applockerAccessibility runs action 4; reordering the array changes which action each button
     * runs.
     */
    private static final int[] BUTTONS = {R.id.applockerTry, R.id.applockerSelect, R.id.applockerPassword, R.id.applockerMode, R.id.applockerAccessibility};
    public ActivityLauncher activityLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityLauncher = new ActivityLauncher(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_applocker, container, false);
        for (int i = 0; i < BUTTONS.length; i++) {
            view.findViewById(BUTTONS[i]).setOnClickListener(new ApplockerActionListener(this, i));
        }
        return view;
    }
}
