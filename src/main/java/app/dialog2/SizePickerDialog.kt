/*
 * Shows the supplied camera sizes in a full-height bottom sheet. Each entry is labelled with its
 * dimensions and a recognised aspect ratio, and the currently saved resolution is marked. Item
 * taps and the close button go to SizePickerCallback, which stores the choice and redraws the list
 * through the same lazily created adapter. The sheet cannot be cancelled or dragged, so it closes
 * only through the close button or a restore.
 */
package app.dialog2

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.camera.adapter.ResolutionAdapter
import app.camera.getSavedPhotoResolution
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import model.PhotoSize
import model.ResolutionItem
import ui.binding.ResolutionSheetBinding
import utils.ViewUtils
import kotlin.math.abs

class SizePickerDialog(
    val hostContext: Context,
    val availableSizes: List<Size>,
    val onSelect: (PhotoSize) -> Unit,
    val onDismiss: () -> Unit
) : BottomSheetDialogFragment() {

    /**
     * For the fragment manager, which recreates a shown sheet after a rotation or a process
     * restore; the sizes and callbacks are not kept, so onViewCreated closes that sheet.
     */
    constructor() : this(ContextWrapper(null), emptyList(), {}, {})

    val binding by lazy {
        ResolutionSheetBinding.inflate(layoutInflater)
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
        // Returning here also skips wiring the close button, the list and the click listener.
        if (savedInstanceState != null) return dismissAllowingStateLoss()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        dialog?.apply {
            val bottomSheetView = findViewById<View>(R.id.design_bottom_sheet)
            bottomSheetView?.let { bottomSheet ->

                val layoutParams = bottomSheet.layoutParams
                // MATCH_PARENT makes the sheet fill its parent's height instead of wrapping its
                // content.
                layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            }

            val bottomSheet =
                BottomSheetBehavior.from(bottomSheetView as View)
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
            // skipCollapsed stops the sheet from resting in the collapsed state on its way to
            // hidden.
            bottomSheet.skipCollapsed = true
            bottomSheet.isDraggable = false
        }

        dialog?.let { dialog ->
            dialog.window?.let { ViewUtils.navHostFragmentBgContentColor(it) }
        }


        binding.closeButton.tap(SizePickerCallback(this, 0))

        val savedSize = getSavedPhotoResolution(hostContext)

        val resolutionItems = availableSizes.map { size ->
            val photoSize = PhotoSize(size.width, size.height)

            val width = size.width
            val height = size.height
            // The ratio is matched within 0.01 of each known ratio. For example, 4000x3000 gives
            // 1.333 and is labelled 4:3, and 1920x1080 gives 1.778 and is labelled 16:9.
            val ratio = width.toFloat() / height

            // Sử dụng Float.equals không phải cách tốt, ta so sánh độ sai số nhỏ (epsilon)
            val aspectRatio = when {
                width == height -> "1:1"
                abs(ratio - (4f / 3f)) < 0.01f -> "4:3"
                abs(ratio - (3f / 2f)) < 0.01f -> "3:2"
                abs(ratio - (16f / 9f)) < 0.01f -> "16:9"
                // A ratio of 2, such as 2160x1080, takes this branch and is labelled 18:9.
                abs(ratio - 2f) < 0.01f -> "18:9"
                abs(ratio - 2f) < 0.01f -> "2:1"

                else -> ""
            } ?: ""



            // When only one size is available it is labelled (Full) whatever its ratio. Otherwise
            // 1280x720 becomes "1280x720 (16:9)", while 1000x700 (ratio 1.43) matches no ratio and
            // stays "1000x700".
            val title = when {
                availableSizes.size == 1 -> {
                    "${size.width}x${size.height} (Full)"
                }
                aspectRatio.isNotEmpty() -> {
                    "${size.width}x${size.height} ($aspectRatio)"
                }
                else -> {
                    "${size.width}x${size.height}"
                }
            }

            // An item starts marked when its PhotoSize equals the saved resolution.
            ResolutionItem(title, photoSize, photoSize == savedSize)

        }


        binding.resolutionList.apply {
            adapter = resolutionAdapter.value

            resolutionAdapter.value.submitList(resolutionItems)
        }
        binding.resolutionList.run {
            setHasFixedSize(true)
            animation = null // Disable animation
        }

        // The listener is set after the list is submitted. SizePickerCallback kind 1 expects the
        // clicked ResolutionItem as its value.
        resolutionAdapter.value.clickListener = SizePickerCallback(this, 1)

    }

    /**
     * Held as a Lazy and read through .value here and in SizePickerCallback, so both use the one
     * adapter created on first access.
     */
    val resolutionAdapter: Lazy<ResolutionAdapter> = lazy { ResolutionAdapter() }
}
