/*
 * Shows filter previews. Each row decodes the item's drawable, can redraw it through the item's
 * colour matrix, and marks the selected entry with a white border. FilterAdapter creates one
 * FilterViewHolder per row. bindItem does the decoding, filtering, styling and tap wiring on every
 * bind and caches nothing, so the resource is decoded again each time a row is bound. Taps go to
 * idProvider with the bound item.
 */
package app.camera.adapter

import app.editor.diff.PhotoItemCallback
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.FilterItemBinding
import com.raldalio.zoomcamera.camerahd.utils.tap
import androidx.recyclerview.widget.DiffUtil
import model.FilterItem
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder

class FilterAdapter : BaseListAdapter<FilterItem>(diffCallback) {
    companion object {
        private val diffCallback = PhotoItemCallback<FilterItem>(11)
    }

    /**
     * This is a no-op until assigned. The holder's lambda reads it at the moment of the tap.
     */
    var idProvider: (FilterItem) -> Unit = {}

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<FilterItem> {

        return FilterViewHolder(
            FilterItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class FilterViewHolder(override val binding: FilterItemBinding) :
        BaseViewHolder<FilterItem>(binding) {

        override fun bindItem(data: FilterItem) {
            item = data

            binding.apply {
                val con = root.context
                val root = root
                val cvFilter = cvFilter
                // This is declared var so the filtered copy can replace it. When colorMatrix is
                // null, the decoded resource is shown unchanged.
                var bitmap: Bitmap? =
                    BitmapFactory.decodeResource(con.resources, data.imageRes)
                val colorMatrix = data.colorMatrix
                if (colorMatrix != null) {
                    // Redraw the preview into a new bitmap through the item's color matrix
                    val bitmapWidth = bitmap!!.width
                    val bitmapHeight = bitmap.height
                    // Bitmap.config can be null. In that case filtered and canvas are null, bitmap
                    // becomes null, and the image view receives null.
                    val bitmapConfig = bitmap.config
                    val filtered = bitmapConfig?.let {
                        Bitmap.createBitmap(bitmapWidth, bitmapHeight, it)
                    }
                    val canvas = filtered?.let { android.graphics.Canvas(it) }
                    val paint = android.graphics.Paint()
                    // The paint applies the matrix to every pixel as it is drawn. Drawing the
                    // source at the origin onto a bitmap of the same size copies the whole image.
                    paint.setColorFilter(android.graphics.ColorMatrixColorFilter(colorMatrix))
                    canvas?.drawBitmap(bitmap, 0.toFloat(), 0.toFloat(), paint)
                    bitmap = filtered
                }

                ivFilter.setImageBitmap(bitmap)

                if (data.isSelected) {
                    cvFilter.strokeWidth = 2
                    cvFilter.strokeColor = root.context.getColor(
                        android.R.color.white
                    )
                } else {
                    cvFilter.strokeWidth = 0
                    cvFilter.strokeColor = root.context.getColor(
                        android.R.color.transparent
                    )
                }

                cvFilter.tap {
                    idProvider(data)
                }

            }


        }

    }

}
