package ru.dortatra.ultimatesecurity.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ru.dortatra.ultimatesecurity.App;

import unnamed.AuthBinding;
import unnamed.AuthClearRunnable;
import unnamed.ClearHandler;
import unnamed.PrefsHolder;

/** Asks for the app's password; the right one unlocks the app and returns to the screen. */
public final class AuthActivity extends AppCompatActivity {
    /**
     * Public so that the shake and clear helpers can reach the input field.
     */
    public AuthBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AuthBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        ClearHandler clear = new ClearHandler(this);
        binding.authClear.setOnClickListener(clear::invoke);
        // Any editor action runs the check, whatever actionId is. Returning true keeps the
        // keyboard's default handling from running as well.
        binding.authInput.setOnEditorActionListener((view, actionId, event) -> {
            check(clear);
            return true;
        });
    }

    /** A wrong password, empty included, shakes the field and then clears it. */
    public void check(ClearHandler clear) {
        String password = PrefsHolder.sharedPref.getString("globalPassword", "");
        // An empty stored password never matches, so while none is set this screen cannot unlock.
        if (!password.isEmpty() && password.equals(binding.authInput.getText().toString())) {
            // While this stays true, BaseLockActivity.lockApps does not ask again.
            App.initialized = true;
            finish();
        } else {
            new AuthClearRunnable(this, clear).run();
        }
    }
}
