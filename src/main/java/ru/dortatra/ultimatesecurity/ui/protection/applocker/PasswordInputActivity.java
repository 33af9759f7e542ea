package ru.dortatra.ultimatesecurity.ui.protection.applocker;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import ru.dortatra.ultimatesecurity.R;
import ru.dortatra.ultimatesecurity.services.Accessibility;

import unnamed.AppPrefs;

/**
 * With "setPassword", takes a new password and returns it as "password"; an empty one is refused.
 * Otherwise asks for the applocker password and lets the "appPackage" app through on the right one.
 */
public final class PasswordInputActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_input);
        EditText input = findViewById(R.id.passwordInput);
        findViewById(R.id.passwordOk).setOnClickListener(view -> {
            String password = input.getText().toString();
            // Only the setting flow may return a password. Its empty check is what keeps the
            // stored password non-empty.
            if (getIntent().getBooleanExtra("setPassword", false)) {
                if (password.isEmpty()) {
                    input.setError(getString(R.string.password_empty));
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("password", password));
                finish();
            } else if (!password.isEmpty() && password.equals(AppPrefs.applockerPrefs.getString("password", ""))) {
                String appPackage = getIntent().getStringExtra("appPackage");
                // The service skips the package it saw last, so the app is not covered on its way back.
                if (Accessibility.instance != null) {
                    // Set before the app is started, so the service already knows the package when
                    // the app's window appears.
                    Accessibility.instance.lastPackage = appPackage;
                }
                Intent app = getPackageManager().getLaunchIntentForPackage(appPackage);
                // With no launch intent, the screen just closes.
                if (app != null) {
                    startActivity(app);
                }
                finish();
            } else {
                // The field is emptied on each wrong try, so a retry starts from blank.
                input.setText("");
                input.setError(getString(R.string.wrong_password));
            }
        });
    }
}
