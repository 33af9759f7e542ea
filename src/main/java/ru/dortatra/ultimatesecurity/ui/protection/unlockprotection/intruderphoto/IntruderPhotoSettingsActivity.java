/*
 * Shows two switches, stored under "intruderPhotoFromBackCam" and "intruderPhotoFromFrontCam" with
 * setting ids 3 and 4. onResume reloads both through ActionsActivity.showSetting, so they show the
 * stored values each time the screen returns to the front.
 */
package ru.dortatra.ultimatesecurity.ui.protection.unlockprotection.intruderphoto;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ru.dortatra.ultimatesecurity.R;
import ru.dortatra.ultimatesecurity.ui.protection.unlockprotection.ActionsActivity;

/** Which cameras take the intruder photo. */
public final class IntruderPhotoSettingsActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intruder_photo_settings);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionsActivity.showSetting(this, R.id.intruderPhotoBackCam, "intruderPhotoFromBackCam", 3);
        ActionsActivity.showSetting(this, R.id.intruderPhotoFrontCam, "intruderPhotoFromFrontCam", 4);
    }
}
