package unnamed;

import ru.dortatra.ultimatesecurity.ui.AuthActivity;

/** Clears the password field; the clear button and the end of the shake call it. */
public final class ClearHandler implements ClearAction {
    public final AuthActivity activity;

    public ClearHandler(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void invoke(Object view) {
        activity.binding.authInput.setText("");
    }
}
