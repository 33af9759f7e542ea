/*
 * Handles a menu-item click in SelectAppsActivity by changing the check boxes of the app list's
 * view holders, clearing or setting them according to the mode given at construction. Changes go
 * through each row's check box rather than through the adapter's data.
 */
package unnamed

import android.view.MenuItem
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import ru.dortatra.ultimatesecurity.ui.protection.applocker.SelectAppsActivity

// Mode 0 unchecks every checked app, any other mode checks all apps.
class MenuItemClickListener(
    val activity: SelectAppsActivity,
    val mode: Int
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (mode) {
            0 -> {
                var adapter: SelectAppsActivity.AppAdapter = activity.binding.recyclerView.adapter as SelectAppsActivity.AppAdapter
                // Loops over a copy of checkedStates, whose keys are used as adapter positions, so
                // the loop is not affected if the map changes while boxes are unchecked.
                for (i in LinkedHashMap(adapter.checkedStates)) {
                    (activity.binding.recyclerView.findViewHolderForAdapterPosition(i.key) as SelectAppsActivity.AppAdapter.AppViewHolder).checkBox.isChecked =
                        false
                }
            }
            else -> {
                var adapter: SelectAppsActivity.AppAdapter = activity.binding.recyclerView.adapter as SelectAppsActivity.AppAdapter
                for (i in 0 until adapter.items.size) {
                    val checkBox: CompoundButton = (activity.binding.recyclerView.findViewHolderForAdapterPosition(i) as SelectAppsActivity.AppAdapter.AppViewHolder).checkBox
                    // Only unchecked boxes are flipped, so rows that are already checked are left
                    // alone: a box at false becomes true, and one at true stays true.
                    if (!checkBox.isChecked) checkBox.isChecked = !checkBox.isChecked
                }
            }
        }
        // Returning true reports the click as consumed.
        return true
    }
}
