/*
 * Shows menu entries as icon-and-name rows and passes a tapped entry to menuCallback. The
 * constructor's typeFunction picks the layout for the whole list: TEMPLATE gives view type 1 and
 * item_menu_template, and any other value gives view type 0 and item_menu. Both holder types bind
 * the same way and differ only in their binding class.
 */
package app.editor.adapter

import app.editor.diff.PhotoItemCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.model2.MenuItem
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBindings
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.ItemMenuBinding
import ui.binding.ItemMenuTemplateBinding

class MenuAdapter(val typeFunction: String) :
    BaseListAdapter<MenuItem>(diffCallback) {


    /**
     * Starts as a no-op, so taps do nothing until the owner assigns a function. Holders read it at
     * tap time, so replacing it later also affects existing rows.
     */
    var menuCallback: (MenuItem) -> Unit = {}

    val spacingDecoration: (MenuItem) -> Unit = {}

    /**
     * Every position gets the same type, so one adapter never mixes the two layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return if(typeFunction == "TEMPLATE") {
            1
        }else return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // id of the first required child that could not be found
        var missingId = R.id.tvName
        return when (viewType) {
            1 -> {
                val view = inflater.inflate(R.layout.item_menu_template, parent, false)
                val imgIcon = ViewBindings.findChildViewById<View>(view, R.id.imgIcon) as AppCompatImageView?
                if (imgIcon != null) {
                    val tvName = ViewBindings.findChildViewById<View>(view, R.id.tvName) as TextView?
                    if (tvName != null) {
                        val binding = ItemMenuTemplateBinding(view as LinearLayout, imgIcon, tvName)
                        return TemplateViewHolder(binding)
                    }
                } else {
                    missingId = R.id.imgIcon
                }
                // missingId keeps tvName unless imgIcon was absent, so when both are missing only
                // imgIcon is named. For example, a template layout with imgIcon but no tvName
                // reports tvName.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }else -> {
            val view = inflater.inflate(R.layout.item_menu, parent, false)
            val imgIcon = ViewBindings.findChildViewById<View>(view, R.id.imgIcon) as AppCompatImageView?
            if (imgIcon != null) {
                val tvName = ViewBindings.findChildViewById<View>(view, R.id.tvName) as TextView?
                if (tvName != null) {
                    val binding = ItemMenuBinding(view as LinearLayout, imgIcon, tvName)
                    return MenuViewHolder(binding)
                }
            } else {
                missingId = R.id.imgIcon
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }

    }

    inner class MenuViewHolder(binding: ItemMenuBinding) : BaseViewHolder<MenuItem>(binding) {
        init {
            // The tap handler is set once and reads item when tapped. It passes the entry bound at
            // that moment and does nothing before the first bind.
            binding.root.tap {
                (item as MenuItem?)?.let { menuCallback(it) }
            }
        }
        override fun bindItem(item: MenuItem) {
            this.item = item as MenuItem
            (binding as ItemMenuBinding).apply {
                // icon is used as a drawable resource id.
                imgIcon.setImageResource(item.icon)
                tvName.setText(item.name)
            }
        }

    }

    inner class TemplateViewHolder(binding: ItemMenuTemplateBinding) : BaseViewHolder<MenuItem>(binding) {

        init {
            binding.root.tap {
                (item as MenuItem?)?.let { menuCallback(it) }
            }
        }
        override fun bindItem(item: MenuItem) {
            // Binds the same way MenuViewHolder does, only through ItemMenuTemplateBinding.
            this.item = item as MenuItem
            (binding as ItemMenuTemplateBinding).apply {
                imgIcon.setImageResource(item.icon)
                tvName.setText(item.name)
            }
        }

    }

    companion object {
        val diffCallback = PhotoItemCallback<MenuItem>(7)
    }
}
