package app.editor.click

import android.view.View

/**
 * Row click of the language list: hands the holder's current item to the adapter's pool. kind 0
 * child row, 1 language with variants, anything else language without variants.
 */
class ItemClickHandler(
    private val kind: Int,
    private val holder: Any,
    private val adapter: LanguageAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        val item = when (kind) {
            0 -> (holder as LanguageAdapter.ChildViewHolder).item
            1 -> (holder as LanguageAdapter.ParentWithChildViewHolder).item
            else -> (holder as LanguageAdapter.ParentWithoutChildViewHolder).item
        } ?: return
        adapter.pool(item)
    }
}
