/*
 * Shows the feedback form as a bottom sheet that cannot be cancelled, dragged or closed by an
 * outside touch. Its close and send buttons are wired to FeedbackCallback with kinds 0 and 1. The
 * binding is inflated once and serves as the view, and the callback reads the input fields through
 * it.
 */
package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ui.binding.FeedbackDialogBinding

class FeedbackDialog : BottomSheetDialogFragment() {

    /**
     * Created on first access. FeedbackCallback reads the subject and body through this same
     * instance.
     */
    val binding by lazy {
        FeedbackDialogBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        // BottomSheetDialogFragment creates a BottomSheetDialog, so this cast holds.
        // design_bottom_sheet is the sheet container inside that dialog.
        val submitDialog = dialog as BottomSheetDialog
        val bottomSheet =
            submitDialog.findViewById<View>(R.id.design_bottom_sheet)

        if (bottomSheet != null) {
            val behavior: BottomSheetBehavior<View> =
                BottomSheetBehavior.from(bottomSheet)
            behavior.isDraggable = false
            // Expanded with no dragging and a zero peek height, the sheet stays fully open until a
            // button closes it.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = 0
        }

        binding.closeButton.tap(FeedbackCallback(this, 0))
        binding.sendButton.tap(FeedbackCallback(this, 1))
    }


}
