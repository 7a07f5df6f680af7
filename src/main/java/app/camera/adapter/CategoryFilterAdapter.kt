/*
 * Shows CategoryFilterItem entries as name labels and draws a white border around the selected
 * one. The adapter passes its diff callback to the base class and creates one CategoryViewHolder
 * per row. bindItem draws the selection state and the label, then wires the card's tap to
 * idProvider. The adapter stores no selection of its own, so moving the border means supplying
 * items whose isSelected flags have changed.
 */
package app.camera.adapter

import app.editor.diff.PhotoItemCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import ui.binding.CategoryFilterBinding
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import androidx.recyclerview.widget.DiffUtil
import model.CategoryFilterItem
import app.ui.BaseListAdapter
import app.ui.BaseViewHolder

class CategoryFilterAdapter :
    BaseListAdapter<CategoryFilterItem>(diffCallback) {

    companion object {
        private val diffCallback = PhotoItemCallback<CategoryFilterItem>(9)
    }

     /**
      * This is a no-op until the caller assigns it. The holder's lambda reads this property when
      * the tap fires, so an assignment made after rows are bound still takes effect.
      */
     var idProvider: (CategoryFilterItem) -> Unit = {}

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<CategoryFilterItem> {

        return CategoryViewHolder(
            CategoryFilterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    }

    inner class CategoryViewHolder(override val binding: CategoryFilterBinding) :
        BaseViewHolder<CategoryFilterItem>(binding) {

        override fun bindItem(data: CategoryFilterItem) {
            item = data


            // Both branches set the colour and the width, so a recycled holder never keeps the
            // previous item's border.
            if (data.isSelected) {
                binding.cvCategoryFilter.strokeColor =
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.white
                    )
                binding.cvCategoryFilter.strokeWidth = 2
            } else {
                binding.cvCategoryFilter.strokeColor =
                    ContextCompat.getColor(
                        binding.root.context,
                        android.R.color.transparent
                    )
                binding.cvCategoryFilter.strokeWidth = 0
            }

            binding.tvFilterCategory.text = data.name


            binding.cvCategoryFilter.tap {
                idProvider(data)
            }


        }

    }

}
