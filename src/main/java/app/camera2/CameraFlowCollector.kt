/*
 * Receives flow values and pushes them into the camera screen or a value store, with case_
 * choosing how each value is read. Case 0 treats a value as the full list of filter categories. It
 * resolves the selected category and filter from saved preferences, saves a corrected filter id
 * when the saved one is not in the chosen category, and gives rebuilt lists to the category and
 * filter adapters. Case 1 hands a collage item list to the collage adapter, and any other case
 * stores the value in the target's latestValue.
 */
package app.camera2

import android.content.Context
import model.CategoryFilterItem
import model.CollageItem
import app.store.StoredValue
import app.store.ValueStore
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import kotlinx.coroutines.flow.FlowCollector

class CameraFlowCollector(val target: Any, val case_: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (case_) {

            0 -> {
                @Suppress("UNCHECKED_CAST")
                val categories = value as List<CategoryFilterItem>
                // first() throws on an empty list, so the flow must emit at least one category.
                val firstCategory = categories.first()
                val activity = target as CameraHatakiActivity
                // With no saved filter, the first filter of the first category is treated as the
                // saved one.
                val defaultId = firstCategory.items.firstOrNull()?.id ?: ""
                val selectedId = activity.getSharedPreferences("Rolling_Icon_SharePreference", 0)
                    .getString("VALUE_SELECT_FILTER", defaultId) ?: defaultId
                // Prefer the category holding the saved filter, then the saved category, then the first one.
                val selectedCategory = categories.firstOrNull { c -> c.items.any { f -> f.id == selectedId } }
                    ?: categories.firstOrNull { c ->
                        c.id == activity.getSharedPreferences("Rolling_Icon_SharePreference", 0)
                            .getString("VALUE_CATEGORY_FILTER", null)
                    }
                    ?: firstCategory
                // Example: the saved filter is in no category and the saved category is c2, so c2
                // is chosen, isIdValid is false, and c2's first filter becomes resolvedId and is
                // written back.
                val isIdValid = selectedCategory.items.any { f -> f.id == selectedId }
                val resolvedId = when {
                    isIdValid -> selectedId
                    else -> selectedCategory.items.firstOrNull()?.id ?: ""
                }
                // A category with no filters gives no resolved id, and then nothing is saved.
                if (!isIdValid && resolvedId.isNotEmpty()) {
                    activity.getSharedPreferences(
                        "Rolling_Icon_SharePreference",
                        Context.MODE_PRIVATE,
                    ).edit()
                        .putString("VALUE_SELECT_FILTER", resolvedId)
                        .apply()
                }
                // Only the selected category is flagged, and inside it only the filter matching
                // resolvedId; filters in every other category come out unselected.
                val mapped = categories.map { c ->
                    val isCategorySelected = c.id == selectedCategory.id
                    CategoryFilterItem(
                        c.id,
                        c.name,
                        c.items.map { f ->
                            f.copy(isSelected = isCategorySelected && f.id == resolvedId)
                        },
                        isCategorySelected,
                    )
                }
                activity.categoryAdapter.submitList(mapped)
                // The selected category is found again through the flag set above and gets a
                // CameraActivityCallback with case 3.
                activity.filterAdapter.submitList(
                    mapped.find { it.isSelected }?.items ?: emptyList(),
                    CameraActivityCallback(activity, 3),
                )
            }

            1 -> {
                val items = value as List<*>
                val activity = target as CameraHatakiActivity
                @Suppress("UNCHECKED_CAST")
                activity.collageAdapter.submitList(items as List<CollageItem>)
            }

            else -> {
                // Each emission overwrites the store's latestValue through set.
                val storedValue = value as StoredValue
                (target as ValueStore).latestValue.set(storedValue)
            }
        }
    }
}
