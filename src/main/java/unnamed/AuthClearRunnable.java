/*
 * A runnable with two behaviours, picked by which constructor built it: mode 0 starts the shake
 * animation on the auth input, and any other mode runs the clear action on the clear button. Both
 * read the activity's view binding, which must be set before run is called.
 */
package unnamed;

import android.widget.Button;

import ru.dortatra.ultimatesecurity.ui.AuthActivity;

public final class AuthClearRunnable implements Runnable {
  public final AuthActivity activity;
  public final ClearAction action;
  public final int mode;

  /**
   * Activity-first argument order selects mode 0.
   */
  public AuthClearRunnable(AuthActivity authActivity, ClearHandler clearHandler) {
    this.mode = 0;
    this.activity = authActivity;
    this.action = clearHandler;
  }

  /**
   * Handler-first argument order selects mode 1, which the default branch handles.
   */
  public AuthClearRunnable(ClearHandler clearHandler, AuthActivity authActivity) {
    this.mode = 1;
    this.action = clearHandler;
    this.activity = authActivity;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        AuthActivity activity = this.activity;
        Checks.checkNotNullParameter(activity, "this$0");
        ClearAction clear = this.action;
        Checks.checkNotNullParameter(clear, "$clear");
        AuthBinding authBinding = activity.binding;
        // If run fires before the binding is assigned, an uninitialized-property exception is
        // thrown instead of animating.
        if (authBinding == null) {
          Checks.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        // first step of the shake animation; the next steps are chained by the end action
        authBinding.authInput.animate().translationX(15.0f).setDuration(70L).withEndAction(new AuthShakeRunnable(activity, (ClearHandler) clear, 0));
        break;
      default:
        ClearAction clear2 = this.action;
        Checks.checkNotNullParameter(clear2, "$clear");
        AuthActivity authActivity = this.activity;
        Checks.checkNotNullParameter(authActivity, "this$0");
        AuthBinding authBinding2 = authActivity.binding;
        if (authBinding2 == null) {
          Checks.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        Button button = authBinding2.authClear;
        Checks.checkNotNullExpressionValue(button, "authClear");
        // The clear action receives the clear button itself as its argument.
        clear2.invoke(button);
        break;
    }
  }
}
