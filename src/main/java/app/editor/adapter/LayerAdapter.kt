/*
 * Lists the editor's layers as rows. Each row shows a bitmap, drawable or text preview, a selected
 * or unselected background, hide and show icons, and a delete icon. onCreateViewHolder checks five
 * required children in order and throws naming the first one that is missing. Each holder wires
 * its listeners once in init and reads item at click time: row and delete taps go through
 * ItemClickHandler with actions 0 and 1, while the hide and show icons write the layer's visible
 * flag. bindItem rebuilds the row from the layer's locked and visible flags, so a change made by a
 * click appears when the rows are rebound.
 */
package app.editor.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.editor.layer.BaseComponent
import app.layer.BitmapSticker
import app.layer.DrawableItem
import app.layer.TextLayer
import app.layer.TintedBitmapItem
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import util.ViewFinder
import app.editor.diff.PhotoItemCallback
import com.raldalio.zoomcamera.camerahd.R
import ui.binding.ItemLayerBinding

class LayerAdapter :
    BaseListAdapter<BaseComponent>(diffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_layer, parent, false)
        // id of the first required child that could not be found
        var missingId = R.id.ivDelete
        val ivDelete = ViewFinder.findChildViewById(R.id.ivDelete, view) as AppCompatImageView?
        if (ivDelete != null) {
            missingId = R.id.ivHide
            val ivHide = ViewFinder.findChildViewById(R.id.ivHide, view) as AppCompatImageView?
            if (ivHide != null) {
                missingId = R.id.ivLayer
                val ivLayer = ViewFinder.findChildViewById(R.id.ivLayer, view) as AppCompatImageView?
                if (ivLayer != null) {
                    missingId = R.id.ivUnHide
                    val ivUnHide = ViewFinder.findChildViewById(R.id.ivUnHide, view) as AppCompatImageView?
                    if (ivUnHide != null) {
                        missingId = R.id.tvLayer
                        val tvLayer = ViewFinder.findChildViewById(R.id.tvLayer, view) as TextView?
                        if (tvLayer != null) {
                            val binding = ItemLayerBinding(view as ConstraintLayout, ivDelete, ivHide, ivLayer, ivUnHide, tvLayer)
                            return LayerViewHolder(binding)
                        }
                    }
                }
            }
        }
        // For example, if ivDelete and ivHide are found but ivLayer is not, missingId stops at
        // ivLayer.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class LayerViewHolder(binding: ItemLayerBinding) : BaseViewHolder<BaseComponent>(binding) {

        init {
            // Listeners are set here rather than in bindItem. They look up item when tapped, so a
            // recycled holder acts on the layer it shows at that moment and does nothing before
            // its first bind.
            binding.root.setOnClickListener(ItemClickHandler(this,this@LayerAdapter, 0))
            // ClickHandler 1 and 0 (that class also holds Pangle SDK cases): ivHide, shown while the
            // layer is visible, hides it; ivUnHide shows it again. Every row is rebound.
            binding.ivHide.setOnClickListener { item?.let { setLayerVisible(it, false, binding) } }
            binding.ivUnHide.setOnClickListener { item?.let { setLayerVisible(it, true, binding) } }
            binding.ivDelete.setOnClickListener(ItemClickHandler(this@LayerViewHolder, this@LayerAdapter, 1))

        }

        /**
         * Flips the two icons at once and stores the flag on the layer. It then calls the outer
         * adapter's notifyDataSetChanged, so bindItem redraws every row from the stored flags.
         */
        fun setLayerVisible(component: BaseComponent, visible: Boolean, binding: ItemLayerBinding) {
            binding.ivHide.visibility = if (visible) View.VISIBLE else View.GONE
            binding.ivUnHide.visibility = if (visible) View.GONE else View.VISIBLE
            component.visible = visible
            notifyDataSetChanged()
        }

        override fun bindItem(item: BaseComponent) {
            this.item = item

            // Only the four listed layer types fill the preview; for any other type the preview
            // views are left unchanged.
            when (item) {
                is TintedBitmapItem -> {
                    item.sourceBitmap?.let { setImage(it, binding) }
                }
                is BitmapSticker -> {
                    setImage(item.drawBitmap, binding)
                }
                is DrawableItem -> {
                    setImage(item.drawable, binding)
                }
                is TextLayer -> {
                    setText(item.textConfig.text, binding)
                }
            }

            // locked marks the selected layer. After a row tap on a listed layer, ItemClickHandler
            // leaves exactly one layer locked, so one row gets the selected shape.
            binding.root.setBackgroundResource(
                if (item.locked) R.drawable.selected_layer_item_shape
                else R.drawable.unselected_layer_item_shape
            )

            // A visible layer shows ivHide, which hides it, and a hidden one shows ivUnHide,
            // matching what setLayerVisible sets before the rebind.
            if (item.visible) {

                setVisibleUIForHide(binding)
            } else {

                setVisibleUIForUnHide(binding)
            }
        }

        /**
         * Each preview setter shows one of ivLayer and tvLayer and hides the other, because a
         * recycled row may have shown the other kind of layer.
         */
        fun setImage(bitmap: Bitmap, binding: ViewBinding){
            (binding as ItemLayerBinding).ivLayer.visibility = View.VISIBLE
            binding.tvLayer.visibility = View.GONE
            binding.ivLayer.setImageBitmap(bitmap)

        }

        fun setImage(bitmap: Drawable, binding: ViewBinding){
            (binding as ItemLayerBinding).ivLayer.visibility = View.VISIBLE
            binding.tvLayer.visibility = View.GONE
            binding.ivLayer.setImageDrawable(bitmap)

        }

        fun setText(text: String, binding: ViewBinding){
            (binding as ItemLayerBinding).ivLayer.visibility = View.GONE
            binding.tvLayer.visibility = View.VISIBLE
            binding.tvLayer.text = text

        }

        private fun setVisibleUIForHide(
            binding: ViewBinding
        ) {
            (binding as ItemLayerBinding).ivHide.visibility = View.VISIBLE
            binding.ivUnHide.visibility = View.GONE


        }

        private fun setVisibleUIForUnHide(
            binding: ViewBinding,
        ) {
            (binding as ItemLayerBinding).ivHide.visibility = View.GONE
            binding.ivUnHide.visibility = View.VISIBLE

        }


    }

    companion object {
        val diffCallback = PhotoItemCallback<BaseComponent>(6)
    }
}
