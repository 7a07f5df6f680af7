/*
 * ViewHolder over a binding's root that keeps the last item given to bindItem; item is null until
 * the first bind.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder<T>(
    open val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    var item: T? = null

    open fun bindItem(item: T) {
        this.item = item
    }
}
