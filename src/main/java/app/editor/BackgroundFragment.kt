package app.editor

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.border.BorderColorViewModel
import app.border.MainViewModel
import app.camera.adapter2.CardListAdapter
import app.ui.BaseFragment
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.BackgroundBinding
import views.ViewFinder

/**
 * Background editor panel whose binding is built by hand from the inflated layout, plus blur and
 * opacity sliders.
 */
class BackgroundFragment : BaseFragment<BackgroundBinding>() {
    lateinit var colorBorderAdapter: CardListAdapter
    private val colorViewModel: BorderColorViewModel by inject()
    val viewModel: MainViewModel by activityViewModel()
    private var pendingBackground: Any? = null

    companion object {
        /**
         * Kept in the companion, so one value is shared by every instance for the life of the
         * process.
         */
        var isFirstLoad = false
    }

    /**
     * Every listed id must exist in the inflated layout, or this throws instead of returning a
     * binding.
     */
    override fun inflateBinding(): BackgroundBinding {
        val view: View = layoutInflater.inflate(R.layout.fragment_background_hataki, null, false)
        // Id of the view currently looked up, reported if it is missing from the layout
        var missingId = R.id.cst_blur
        // Each lookup records its id first, so the first null exits the block with missingId
        // naming the absent view.
        run {
            val cstBlur = ViewFinder.findChildViewById(R.id.cst_blur, view) as ConstraintLayout? ?: return@run
            missingId = R.id.cst_blur_function
            val cstBlurFunction =
                ViewFinder.findChildViewById(R.id.cst_blur_function, view) as ConstraintLayout? ?: return@run
            missingId = R.id.cst_choose_color
            val cstChooseColor =
                ViewFinder.findChildViewById(R.id.cst_choose_color, view) as ConstraintLayout? ?: return@run
            missingId = R.id.cst_color
            val cstColor = ViewFinder.findChildViewById(R.id.cst_color, view) as ConstraintLayout? ?: return@run
            missingId = R.id.cst_color_picker_function
            val cstColorPickerFunction =
                ViewFinder.findChildViewById(R.id.cst_color_picker_function, view) as ConstraintLayout?
                    ?: return@run
            missingId = R.id.cst_picker
            val cstPicker = ViewFinder.findChildViewById(R.id.cst_picker, view) as ConstraintLayout? ?: return@run
            missingId = R.id.cst_template
            val cstTemplate =
                ViewFinder.findChildViewById(R.id.cst_template, view) as ConstraintLayout? ?: return@run
            missingId = R.id.cst_upload
            val cstUpload = ViewFinder.findChildViewById(R.id.cst_upload, view) as ConstraintLayout? ?: return@run
            missingId = R.id.iv_blur
            val ivBlur = ViewFinder.findChildViewById(R.id.iv_blur, view) as ImageView? ?: return@run
            missingId = R.id.iv_close
            val ivClose = ViewFinder.findChildViewById(R.id.iv_close, view) as ImageView? ?: return@run
            missingId = R.id.iv_Color
            // Looked up only to require its presence; the binding keeps no reference to it.
            ViewFinder.findChildViewById(R.id.iv_Color, view) as ImageView? ?: return@run
            missingId = R.id.iv_done
            val ivDone = ViewFinder.findChildViewById(R.id.iv_done, view) as ImageView? ?: return@run
            missingId = R.id.iv_pick_color
            val ivPickColor = ViewFinder.findChildViewById(R.id.iv_pick_color, view) as ImageView? ?: return@run
            missingId = R.id.iv_Picker
            ViewFinder.findChildViewById(R.id.iv_Picker, view) as ImageView? ?: return@run
            missingId = R.id.iv_Template
            ViewFinder.findChildViewById(R.id.iv_Template, view) as ImageView? ?: return@run
            missingId = R.id.iv_upload
            ViewFinder.findChildViewById(R.id.iv_upload, view) as ImageView? ?: return@run
            missingId = R.id.ll_chooseFunction
            val llChooseFunction =
                ViewFinder.findChildViewById(R.id.ll_chooseFunction, view) as LinearLayout? ?: return@run
            missingId = R.id.rv_color
            val rvColor = ViewFinder.findChildViewById(R.id.rv_color, view) as RecyclerView? ?: return@run
            missingId = R.id.sb_blur
            val sbBlur = ViewFinder.findChildViewById(R.id.sb_blur, view) as SeekBar? ?: return@run
            missingId = R.id.sb_opacity_color_picker
            val sbOpacityColorPicker =
                ViewFinder.findChildViewById(R.id.sb_opacity_color_picker, view) as SeekBar? ?: return@run
            missingId = R.id.tv_blur
            val tvBlur = ViewFinder.findChildViewById(R.id.tv_blur, view) as TextView? ?: return@run
            missingId = R.id.tv_blur_progress
            val tvBlurProgress =
                ViewFinder.findChildViewById(R.id.tv_blur_progress, view) as TextView? ?: return@run
            missingId = R.id.tv_Color
            ViewFinder.findChildViewById(R.id.tv_Color, view) as TextView? ?: return@run
            missingId = R.id.tv_opacity
            ViewFinder.findChildViewById(R.id.tv_opacity, view) as TextView? ?: return@run
            missingId = R.id.tv_opacity_color_picker_progress
            val tvOpacityColorPickerProgress =
                ViewFinder.findChildViewById(R.id.tv_opacity_color_picker_progress, view) as TextView?
                    ?: return@run
            missingId = R.id.tv_Picker
            ViewFinder.findChildViewById(R.id.tv_Picker, view) as TextView? ?: return@run
            missingId = R.id.tv_Template
            ViewFinder.findChildViewById(R.id.tv_Template, view) as TextView? ?: return@run
            missingId = R.id.tv_title
            val tvTitle = ViewFinder.findChildViewById(R.id.tv_title, view) as TextView? ?: return@run
            missingId = R.id.tv_upload
            ViewFinder.findChildViewById(R.id.tv_upload, view) as TextView? ?: return@run
            // The root must be a FrameLayout or this cast throws; arguments follow the
            // constructor's positional order.
            return BackgroundBinding(
                view as FrameLayout, cstBlur, cstBlurFunction, cstChooseColor, cstColor,
                cstColorPickerFunction, cstPicker, cstTemplate, cstUpload, ivBlur, ivClose,
                ivDone, ivPickColor, llChooseFunction, rvColor, sbBlur, sbOpacityColorPicker,
                tvBlur, tvBlurProgress, tvOpacityColorPickerProgress, tvTitle
            )
        }
        // Reached only when a lookup returned null; getResourceName gives a "package:id/name"
        // string, such as one ending in id/cst_blur.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        viewModel.backgroundMode.observe(viewLifecycleOwner) {
        }
        viewModel.backgroundColor.observe(viewLifecycleOwner) {
        }
        viewModel.colorOpacity.observe(viewLifecycleOwner) {
        }
        viewModel.blurEnabled.observe(viewLifecycleOwner) {
        }
        viewModel.blurProgress.observe(viewLifecycleOwner) {
        }
        viewModel.backgroundApplied.observe(viewLifecycleOwner) {
        }
    }

    override fun initViews() {
        binding.ivClose.setOnClickListener {
            viewModel.onBackPressed()
        }
        // The activity is the owner here, so this observer stays registered after the view is
        // destroyed, and each initViews call adds another.
        viewModel.backgroundSelection.observe(requireActivity()) {
        }
        binding.ivDone.setOnClickListener {
        }
        binding.cstBlur.tap {
        }
        binding.cstUpload.tap {
        }
        binding.cstPicker.tap {
        }
        binding.cstColor.tap {
        }
        binding.cstTemplate.tap {
        }
        binding.sbBlur.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Shows the raw progress, e.g. 35 as "35", for user drags and programmatic changes
                // alike, since fromUser is not checked.
                binding.tvBlurProgress.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // initData also observes blurProgress, and both observers receive every update.
        viewModel.blurProgress.observe(viewLifecycleOwner) {
        }

        binding.sbOpacityColorPicker.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.tvOpacityColorPickerProgress.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })


        //ADAPTER

        colorBorderAdapter = CardListAdapter()

        // Loading is requested before observing; the observer still gets the latest value when it
        // attaches.
        colorViewModel.loadColors()
        colorViewModel.colors.observe(viewLifecycleOwner) {
        }

        colorBorderAdapter.clickListener = {
        }
    }
}
