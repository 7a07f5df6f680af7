/*
 * ListAdapter base whose list diffs run on one background thread shared by all its instances. Its
 * binding casts each holder to BaseViewHolder and passes it the item.
 */
package app.ui

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.Executors

abstract class BaseListAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, RecyclerView.ViewHolder>(
        AsyncDifferConfig.Builder(diffCallback)
            .setBackgroundThreadExecutor(DIFF_EXECUTOR)
            .build()
    ) {
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        val viewHolder = (holder as BaseViewHolder<T>)
        // Positions at or past the current list size are skipped, so a bind for a stale position
        // leaves the holder unchanged.
        if (position < currentList.size) {
            getItem(position)
            viewHolder.bindItem(getItem(position))
        }
    }

    private companion object {
        val DIFF_EXECUTOR = Executors.newSingleThreadExecutor()
    }
}
