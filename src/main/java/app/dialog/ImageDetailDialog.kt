/*
 * Displays one FileInfo's path, type, size, resolution, date and time in a modal dialog that only
 * its gotIt label closes. The initializer inflates the layout and requires every row container,
 * guideline and text view to be present. It keeps only the six value views, the gotIt label and
 * one plain view in an ImageDetailBinding. onCreate then fills those value views from
 * imageDetailDataHataki and sets up a dimmed, full-width window.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.dispatch.FileInfo
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import display.setupWindow
import ui.binding.ImageDetailBinding
import views.ViewLookup

class ImageDetailDialog(
    contextHataki: Context,
    val imageDetailDataHataki: FileInfo
) : Dialog(contextHataki) {

    /**
     * Built in the initializer so that it already exists when onCreate reads it.
     */
    val binding: ImageDetailBinding

    init {
        val view = LayoutInflater.from(contextHataki).inflate(R.layout.dialog_hataki_detail, null, false)

        // Fails with the resource name of the first required child that is missing
        fun <T : View> requireChild(id: Int): T =
            ViewLookup.findChildViewById<T>(id, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Row containers and guidelines are looked up only so that construction fails early when
        // the layout lacks one; their references are discarded.
        requireChild<ConstraintLayout>(R.id.ctlDate)
        requireChild<ConstraintLayout>(R.id.ctlPath)
        requireChild<ConstraintLayout>(R.id.ctlResolution)
        requireChild<ConstraintLayout>(R.id.ctlSize)
        requireChild<ConstraintLayout>(R.id.ctlTime)
        requireChild<ConstraintLayout>(R.id.ctlType)
        requireChild<Guideline>(R.id.dateGuidelineEnd)
        requireChild<Guideline>(R.id.dateGuidelineMiddle)
        requireChild<Guideline>(R.id.dateGuidelineStart)
        requireChild<Guideline>(R.id.guidelineEnd)
        requireChild<Guideline>(R.id.guidelineMiddle)
        requireChild<Guideline>(R.id.guidelineStart)
        requireChild<Guideline>(R.id.resolutionGuidelineEnd)
        requireChild<Guideline>(R.id.resolutionGuidelineMiddle)
        requireChild<Guideline>(R.id.resolutionGuidelineStart)
        requireChild<Guideline>(R.id.sizeGuidelineEnd)
        requireChild<Guideline>(R.id.sizeGuidelineMiddle)
        requireChild<Guideline>(R.id.sizeGuidelineStart)
        requireChild<Guideline>(R.id.timeGuidelineEnd)
        requireChild<Guideline>(R.id.timeGuidelineMiddle)
        requireChild<Guideline>(R.id.timeGuidelineStart)
        // Of each row's three text views only the content one is kept, since only that one is
        // written later.
        requireChild<TextView>(R.id.tvDate)
        val dateContent = requireChild<TextView>(R.id.tvDateContent)
        requireChild<TextView>(R.id.tvDateWay)
        val gotIt = requireChild<TextView>(R.id.tvGotIt)
        requireChild<TextView>(R.id.tvPath)
        val pathContent = requireChild<TextView>(R.id.tvPathContent)
        requireChild<TextView>(R.id.tvPathWay)
        requireChild<TextView>(R.id.tvResolution)
        val resolutionContent = requireChild<TextView>(R.id.tvResolutionContent)
        requireChild<TextView>(R.id.tvResolutionWay)
        requireChild<TextView>(R.id.tvSize)
        val sizeContent = requireChild<TextView>(R.id.tvSizeContent)
        requireChild<TextView>(R.id.tvSizeWay)
        requireChild<TextView>(R.id.tvTime)
        val timeContent = requireChild<TextView>(R.id.tvTimeContent)
        requireChild<TextView>(R.id.tvTimeWay)
        requireChild<TextView>(R.id.tvTitle)
        requireChild<TextView>(R.id.tvTypWay)
        requireChild<TextView>(R.id.tvType)
        val typeContent = requireChild<TextView>(R.id.tvTypeContent)
        requireChild<Guideline>(R.id.typeGuidelineEnd)
        requireChild<Guideline>(R.id.typeGuidelineMiddle)
        requireChild<Guideline>(R.id.typeGuidelineStart)
        val divider = requireChild<View>(R.id.view)
        binding = ImageDetailBinding(
            view as ConstraintLayout, dateContent, gotIt, pathContent,
            resolutionContent, sizeContent, timeContent, typeContent, divider
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requested before setContentView, because Android throws if a feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // Back press and outside touches are ignored, so gotIt is the only way for the user to
        // close the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.apply {
            // setupWindow runs first, so the size and transparent background set below take
            // precedence over whatever it sets for those.
            setupWindow()
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
            // Dims the content behind the dialog by 0.7. The attributes must be assigned back for
            // the new dimAmount to apply, and FLAG_DIM_BEHIND turns the dim on.
            val layoutParams = attributes
            layoutParams.dimAmount = 0.7f
            attributes = layoutParams
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // The values are read once here, so the labels do not update if the FileInfo changes
        // afterwards.
        binding.pathContent.text = imageDetailDataHataki.path
        binding.typeContent.text = imageDetailDataHataki.type
        binding.sizeContent.text = imageDetailDataHataki.size
        binding.resolutionContent.text = imageDetailDataHataki.resolution
        binding.dateContent.text = imageDetailDataHataki.date
        binding.timeContent.text = imageDetailDataHataki.time

        binding.gotIt.tap {
            dismiss()
        }
    }
}
