package app.editor

import androidx.fragment.app.FragmentActivity

/** What the filter panel asks FilterViewModel to do. */
sealed class FilterUiSection {
    class SetCategory(val category: Any?) : FilterUiSection()

    class SetOpacity(
        val activity: FragmentActivity,
        val filter: FilterModel,
        val extra: FilterModel,
        val progress: Int
    ) : FilterUiSection()
}
