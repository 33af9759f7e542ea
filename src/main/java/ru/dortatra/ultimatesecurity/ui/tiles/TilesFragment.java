package ru.dortatra.ultimatesecurity.ui.tiles;

import android.os.Bundle;
import android.os.PowerManager;
import android.service.quicksettings.Tile;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import ru.dortatra.ultimatesecurity.R;
import ru.dortatra.ultimatesecurity.services.tiles.SleepTile;

import unnamed.ClearAction;
import unnamed.PrefsHolder;

/** The Tiles destination: turns the sleep tile on and off. */
public final class TilesFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tiles, container, false);
        CompoundButton sleep = view.findViewById(R.id.tilesSleep);
        // Set before the listener is attached, so showing the stored value does not trigger an
        // update.
        sleep.setChecked(PrefsHolder.tilesPref.getBoolean("sleep", false));
        sleep.setOnCheckedChangeListener((toggle, on) -> {
            // The flag is stored first; the tile's update below is queued or applied only after
            // that.
            PrefsHolder.tilesPref.edit().putBoolean("sleep", on).commit();
            // On, the tile starts active with the lock released; off, it is unavailable and holds no lock.
            ClearAction update = target -> {
                Tile tile = (Tile) target;
                tile.setState(on ? Tile.STATE_ACTIVE : Tile.STATE_UNAVAILABLE);
                tile.updateTile();
                // release throws when the lock is not held. Failures are dropped, so turning the
                // tile off twice is harmless.
                try {
                    ((PowerManager.WakeLock) SleepTile.wakeLock.getValue()).release();
                } catch (Exception ignored) {}
            };
            // A tile that is not listening takes the update when it next starts listening.
            if (SleepTile.listening && SleepTile.instance != null) {
                update.invoke(SleepTile.instance.getQsTile());
            } else {
                // Only the latest change is kept. An earlier queued update is replaced.
                SleepTile.pendingUpdate = update;
            }
        });
        return view;
    }
}
