package unnamed;

import android.content.Context;
import android.os.PowerManager;

/** Makes the sleep tile's wake lock, which keeps the screen on while it is held. */
public final class AppHolder implements Initializer {
    public static final AppHolder INSTANCE = new AppHolder();

    private AppHolder() {}

    @Override
    @SuppressWarnings("deprecation")
    public final Object invoke() {
        // Only made here, never acquired. Holding it is up to its user; TilesFragment releases it.
        PowerManager powerManager = (PowerManager) AppContextProvider.getContext().getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK is deprecated, hence the suppression above.
        return powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "ultimatesecurity:sleep");
    }
}
