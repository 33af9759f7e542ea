/*
 * Shows one switch for the "alarm" key, the same key ActionsActivity shows, and passes setting id
 * 2 to SettingToggleListener. Reloading it in onResume keeps the two screens in step.
 */
package ru.dortatra.ultimatesecurity.ui.protection.unlockprotection;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ru.dortatra.ultimatesecurity.R;

/** The alarm's settings. */
public final class AlarmSettingsActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_settings);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionsActivity.showSetting(this, R.id.alarmSettingsAlarm, "alarm", 2);
    }
}
