/*
 * Collects a star rating that starts at 5 and follows the bar as it changes. Submit hands the
 * value to the optional listener, cancel calls onNotNow, and both then dismiss. With no listener
 * set, the buttons only close the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.WindowManager
import app.ratedialog.OnRatingListener
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.databinding.DialogRatingBinding
import com.raldalio.zoomcamera.camerahd.utils.tap

class RatingDialog(context: Context) : Dialog(context, R.style.BaseDialog) {
    val binding: DialogRatingBinding
    private var rating = 5
    var listener: OnRatingListener? = null

    init {
        // Kotlin runs init blocks in order, so the binding is set before the next block uses it.
        binding = DialogRatingBinding.inflate(layoutInflater, null, false)
    }

    init {
        rating = 5
        setContentView(binding.root)

        val layoutParams = window!!.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        window?.apply {
            attributes = layoutParams
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        binding.ratingBar.rating = 5f

        binding.btnSubmit.tap {
            listener?.onRatingSelected(rating)
            dismiss()
        }

        binding.btnCancel.tap {
            listener?.onNotNow()
            dismiss()
        }

        // toInt truncates, so a bar value of 3.5 is stored as 3.
        binding.ratingBar.setOnRatingBarChangeListener { _, value, _ ->
            rating = value.toInt()
        }
    }
}
