package unnamed;

import android.content.Context;

import ru.dortatra.ultimatesecurity.App;

public final class AppContextProvider {
    private AppContextProvider() {}

    /** The application context that App keeps from its onCreate on. */
    public static Context getContext() {
        // Null until App has stored its context.
        return App.appContext;
    }
}
