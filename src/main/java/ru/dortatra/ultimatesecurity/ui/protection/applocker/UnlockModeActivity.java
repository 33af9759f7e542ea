package ru.dortatra.ultimatesecurity.ui.protection.applocker;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import ru.dortatra.ultimatesecurity.R;

/** Lists the unlock modes, the ways by which the fake crash leads to the password, and returns the chosen one. */
public final class UnlockModeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        // The list position is the stored mode. The order of unlock_modes must stay 0 long press,
        // 1 three taps, as FakeCrashActivity reads them.
        list.setAdapter(ArrayAdapter.createFromResource(this, R.array.unlock_modes, android.R.layout.simple_list_item_1));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Nothing is returned when the screen is left with back, so the caller keeps the old
            // mode.
            setResult(RESULT_OK, new Intent().putExtra("unlockMode", position));
            finish();
        });
        setContentView(list);
    }
}
