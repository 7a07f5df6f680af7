package app.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder(
    open val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    var item: Any? = null

    /**
     * Stores the bound item; overrides should call super to keep item current.
     */
    open fun bindItem(item: Any?) {
        this.item = item
    }
}
