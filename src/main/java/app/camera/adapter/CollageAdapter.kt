/*
 * Lists collage layouts as image thumbnails inside cards, with the selected entry shown with a
 * coloured border and a tinted background. CollageAdapter builds one CollageViewHolder per row
 * from the inflated binding. bindItem styles the card from the item's isSelected flag, sets the
 * image from imageRes and forwards taps to idProvider. The adapter keeps no selection of its own,
 * so changing the highlight means supplying items whose flags have changed.
 */
package app.camera.adapter

import app.editor.diff.PhotoItemCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import ui.binding.CollageItemBinding
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import androidx.recyclerview.widget.DiffUtil
import model.CollageItem
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder

class CollageAdapter : BaseListAdapter<CollageItem>(diffCallback) {

    companion object {
        private val diffCallback = PhotoItemCallback<CollageItem>(10)
    }

    /**
     * This is a no-op by default. The tap lambda reads this property when it fires, so a later
     * assignment reaches rows that are already bound.
     */
    var idProvider: (CollageItem) -> Unit = {}

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<CollageItem> {

        return CollageViewHolder(
            CollageItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class CollageViewHolder(override val binding: CollageItemBinding) :
        BaseViewHolder<CollageItem>(binding) {

        override fun bindItem(data: CollageItem) {
            item = data

            binding.apply {
                root.let {
                    // Each branch sets the stroke colour, the stroke width and the background, so
                    // a recycled holder does not keep the last item's look.
                    if (data.isSelected) {

                        cvItemCollage.strokeColor =
                            ContextCompat.getColor(it.context, R.color.color_3C6AFF)

                        cvItemCollage.apply {
                            strokeWidth = 2
                            setCardBackgroundColor(ContextCompat.getColor(it.context, R.color.color_967CFC_30))
                        }


                    } else {
                        cvItemCollage.strokeColor =
                            ContextCompat.getColor(it.context, android.R.color.transparent)

                        cvItemCollage.apply {
                            strokeWidth = 0
                            setCardBackgroundColor(ContextCompat.getColor(it.context, R.color.black_30))
                        }

                    }
                    ivCollage.setImageResource(data.imageRes)
                }


                cvItemCollage.tap {
                    idProvider(data)
                }
            }


        }

    }

}
