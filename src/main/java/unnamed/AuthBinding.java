/*
 * Inflates the auth layout with no parent and finds its password field and clear button once, so
 * AuthActivity can set the root as its content and wire up the two views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import ru.dortatra.ultimatesecurity.R;

/** The views of layout auth. */
public final class AuthBinding {
    public final View root;
    public final EditText authInput;
    public final Button authClear;

    private AuthBinding(View root) {
        this.root = root;
        this.authInput = root.findViewById(R.id.authInput);
        this.authClear = root.findViewById(R.id.authClear);
    }

    public static AuthBinding inflate(LayoutInflater inflater) {
        return new AuthBinding(inflater.inflate(R.layout.auth, null, false));
    }
}
