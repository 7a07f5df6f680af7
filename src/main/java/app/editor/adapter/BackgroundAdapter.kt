/*
 * Shows background options as rows with an icon and a label, and dims the blur option when the
 * model says blur cannot be applied. onCreateViewHolder inflates one row layout, checks three
 * required children in turn and wraps two of them in a binding. bindItem then fills the row from
 * the model and installs a PhotoClickListener that holds the item and this adapter. Rows are
 * diffed with the diffCallback in the companion object.
 */
package app.editor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.editor.click.PhotoClickListener
import app.editor.listener.PhotoEditCallback
import app.model2.BackgroundType
import app.model2.EditBackgroundModel
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import util.ViewFinder
import app.editor.diff.PhotoItemCallback
import com.raldalio.zoomcamera.camerahd.R
import ui.binding.ItemEditBackgroundBinding

class BackgroundAdapter :
    BaseListAdapter<EditBackgroundModel>(diffCallback) {
        var backgroundListener: PhotoEditCallback? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_edit_photo_background, parent, false)
        // id of the first required child that could not be found
        var missingId = R.id.ivBackground
        // ivBackground must exist in the layout, although only ivFuntionEdit and tvFuntionEdit go
        // into the binding.
        if (ViewFinder.findChildViewById(R.id.ivBackground, view) as ImageView? != null) {
            missingId = R.id.ivFuntionEdit
            val ivFuntionEdit = ViewFinder.findChildViewById(R.id.ivFuntionEdit, view) as ImageView?
            if (ivFuntionEdit != null) {
                missingId = R.id.tvFuntionEdit
                val tvFuntionEdit = ViewFinder.findChildViewById(R.id.tvFuntionEdit, view) as TextView?
                if (tvFuntionEdit != null) {
                    val layout = view as ConstraintLayout
                    val binding = ItemEditBackgroundBinding(layout, ivFuntionEdit, tvFuntionEdit)
                    return BackgroundViewHolder(binding)
                }
            }
        }
        // Reached when any lookup returns null. For example, if ivBackground and ivFuntionEdit are
        // found but tvFuntionEdit is not, missingId holds tvFuntionEdit and its resource name goes
        // into the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class BackgroundViewHolder(binding: ItemEditBackgroundBinding) : BaseViewHolder<EditBackgroundModel>(binding) {
        override fun bindItem(item: EditBackgroundModel) {
            this.item = item
            if(binding is ItemEditBackgroundBinding) {
                val binding = binding as ItemEditBackgroundBinding
                val root = binding.root
                val ivFuntionEdit = binding.ivFuntionEdit
                val txtTitle = binding.tvFuntionEdit

                txtTitle.text = root.context.getString(item.text)
                ivFuntionEdit.setImageResource(item.image)

                // A BLUR row whose model has canBlur false is drawn at 40% opacity. The else
                // branch restores full opacity because a recycled row may still carry the dimmed
                // alpha from an earlier item.
                if (!item.canBlur && item.type == BackgroundType.BLUR) {
                    ivFuntionEdit.alpha = 0.4f
                    txtTitle.alpha = 0.4f
                } else {
                    ivFuntionEdit.alpha = 1.0f
                    txtTitle.alpha = 1.0f
                }

                // The listener is replaced on every bind, so it holds the item this row shows now
                // and not one from before recycling.
                root.setOnClickListener(
                    PhotoClickListener(
                        3,
                        item,
                        this@BackgroundAdapter
                    )
                )
            }
        }

    }
    companion object {
        /**
         * Rows compare as PhotoItemCallback case 5 does.
         */
        val diffCallback = PhotoItemCallback<EditBackgroundModel>(5)
    }
}
