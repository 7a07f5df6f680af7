/*
 * Shows brush thumbnails read from the app's bundled assets in card rows, outlining the card of
 * any item whose isSelected flag is set. onCreateViewHolder builds the binding by hand and names
 * the first missing child in its exception. bindItem turns the thumbnail URI into an asset path,
 * decodes it and sets the stroke. Selection lives in the BrushModel items, so the caller must
 * change those flags and refresh rows for the outline to move; a tap only forwards the item to
 * clickListener.
 */
package app.camera.adapter2

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model2.BrushModel
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder
import callback.Callback
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import com.google.android.material.card.MaterialCardView
import ui.binding.DrawItemBinding
import ui.diff.SettingItemDiffCallback

class AssetImageAdapter() :
    BaseListAdapter<BrushModel>(SettingItemDiffCallback()) {

    var clickListener: Callback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_draw_collage, parent, false)
        // missingId is advanced before each lookup so the exception names cardView or iv_brush,
        // whichever was first not found.
        var missingId = R.id.cardView
        val cardView = view.findViewById<MaterialCardView>(R.id.cardView)
        if (cardView != null) {
            missingId = R.id.iv_brush
            val image = view.findViewById<ImageView>(R.id.iv_brush)
            if (image != null) {
                val binding = DrawItemBinding(
                    root = view as ConstraintLayout,
                    cardView = cardView,
                    image = image
                )
                return AssetViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    inner class AssetViewHolder(override val binding: DrawItemBinding) :
        BaseViewHolder<BrushModel>(binding) {
        override fun bindItem(item: BrushModel) {
            val data = item
            this.item = data
            val folderName = data.thumbnail?.replace("file:///android_asset/", "")

            binding.run {
                val inputStream = root.context.assets.open(folderName.toString())
                // The file is opened and decoded on every bind, on the thread doing the bind, so
                // scrolling a row back into view reads the asset again.
                val bitmap = BitmapFactory.decodeStream(inputStream)
                image.setImageBitmap(bitmap)
                inputStream.close()
                val isSelected = item.isSelected
                if (isSelected) {
                    // strokeWidth is in pixels: 2 draws the outline and 0 removes it; both
                    // branches set it so a recycled holder does not keep the previous item's
                    // outline.
                    cardView.strokeWidth = 2
                } else {
                    cardView.strokeWidth = 0
                }
            }
            binding.root.tap {
                clickListener?.invoke(data)
            }
        }
    }
}
