/*
 * Asks the package manager for the activities that answer ACTION_MAIN with CATEGORY_LAUNCHER and
 * shows them through AppAdapter, one check box per resolved activity. The adapter seeds its
 * checked positions from the stored set. Each toggle rebuilds the whole "selectedApps" set from
 * the checked positions and writes it back, so packages stored earlier but absent from this list
 * are dropped on the first toggle. The options menu adds select-all and deselect-all items,
 * handled by MenuItemClickListener.
 */
package ru.dortatra.ultimatesecurity.ui.protection.applocker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.dortatra.ultimatesecurity.R;

import unnamed.AppPrefs;
import unnamed.MenuItemClickListener;

/** Lists the launchable apps with a check box each; the checked ones are kept as "selectedApps". */
public final class SelectAppsActivity extends AppCompatActivity {
    public Binding binding;

    public static final class Binding {
        public final RecyclerView recyclerView;

        Binding(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_apps);
        binding = new Binding(findViewById(R.id.recyclerView));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // An app with several launcher activities appears once per activity, and its rows share
        // one package name in the stored set.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        binding.recyclerView.setAdapter(new AppAdapter(getPackageManager(), getPackageManager().queryIntentActivities(launcher, 0)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_apps, menu);
        // The second argument tells MenuItemClickListener which item it serves: 1 for select all
        // and 0 for deselect all.
        menu.findItem(R.id.select_all).setOnMenuItemClickListener(new MenuItemClickListener(this, 1));
        menu.findItem(R.id.deselect_all).setOnMenuItemClickListener(new MenuItemClickListener(this, 0));
        return true;
    }

    public static final class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
        public final PackageManager packageManager;
        public final List<ResolveInfo> items;
        /** The positions of the checked rows. */
        public final Map<Integer, Boolean> checkedStates = new LinkedHashMap<>();

        public AppAdapter(PackageManager packageManager, List<ResolveInfo> items) {
            this.packageManager = packageManager;
            this.items = items;
            // The new HashSet is used only when nothing is stored yet, and the returned set is
            // only read here.
            Set<String> selected = AppPrefs.applockerPrefs.getStringSet("selectedApps", new HashSet<>());
            for (int i = 0; i < items.size(); i++) {
                // Rows are matched by package name, so every row of a selected package starts
                // checked.
                if (selected.contains(items.get(i).activityInfo.packageName)) {
                    checkedStates.put(i, true);
                }
            }
        }

        public static final class AppViewHolder extends RecyclerView.ViewHolder {
            public final CompoundButton checkBox;

            public AppViewHolder(CheckBox checkBox) {
                super(checkBox);
                this.checkBox = checkBox;
            }
        }

        @NonNull
        @Override
        public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AppViewHolder(new CheckBox(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
            // Holders are recycled, so the old listener must be removed first; otherwise
            // setChecked below would fire the previous row's listener and rewrite the stored set
            // for the wrong position.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setText(items.get(position).loadLabel(packageManager));
            holder.checkBox.setChecked(checkedStates.containsKey(position));
            holder.checkBox.setOnCheckedChangeListener((box, checked) -> {
                if (checked) {
                    checkedStates.put(position, true);
                } else {
                    checkedStates.remove(position);
                }
                // A fresh set is built because the stored instance returned by getStringSet must
                // not be modified. Duplicate package names from several activities collapse into
                // one entry.
                Set<String> selected = new HashSet<>();
                for (int i : checkedStates.keySet()) {
                    selected.add(items.get(i).activityInfo.packageName);
                }
                // apply writes in the background, so the toggle returns at once.
                AppPrefs.applockerPrefs.edit().putStringSet("selectedApps", selected).apply();
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
