/*
 * Reads the covered package from the "appPackage" extra and shows that app's label in the crash
 * message. From there the user goes either to the home screen or to PasswordInputActivity, which
 * gets the same package. Both routes finish this activity, so it does not stay underneath the next
 * screen.
 */
package ru.dortatra.ultimatesecurity.ui.protection.applocker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ru.dortatra.ultimatesecurity.R;

import unnamed.AppPrefs;

/**
 * Covers a locked app with the look of its crash. Its close button goes to the home screen; the
 * chosen unlock mode (0: a long press on the message, 1: three taps on it) leads to the password.
 */
public final class FakeCrashActivity extends AppCompatActivity {
    /**
     * The count is never reset, so in tap mode the third tap opens the password screen however far
     * apart the taps are.
     */
    private int taps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_crash);
        String appPackage = getIntent().getStringExtra("appPackage");
        // If the package is not found, the message shows the package name itself instead of the
        // app's label.
        CharSequence label = appPackage;
        try {
            PackageManager packageManager = getPackageManager();
            label = packageManager.getApplicationLabel(packageManager.getApplicationInfo(appPackage, 0));
        } catch (PackageManager.NameNotFoundException ignored) {}
        TextView message = findViewById(R.id.crashMessage);
        message.setText(getString(R.string.crash_message, label));
        findViewById(R.id.crashClose).setOnClickListener(view -> {
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        });
        Intent password = new Intent(this, PasswordInputActivity.class).putExtra("appPackage", appPackage);
        // Any stored mode other than 0 takes the tap branch, not only mode 1.
        if (AppPrefs.applockerPrefs.getInt("unlockMode", 0) == 0) {
            message.setOnLongClickListener(view -> {
                startActivity(password);
                finish();
                return true;
            });
        } else {
            message.setOnClickListener(view -> {
                if (++taps == 3) {
                    startActivity(password);
                    finish();
                }
            });
        }
    }
}
