/*
 * Builds this fragment's view binding by hand, then connects the shared MainViewModel, the colour
 * view model and the on-screen controls to the fragment. inflateBinding looks up every required
 * child view and stops at the first one that is missing. initData and initViews subscribe
 * observers that are tied to the view lifecycle, and they give click, tap and slider events to
 * BackgroundCallback, ShutterClickListener and CameraSeekBarListener objects. Each of those
 * objects receives the fragment and a numeric selector. The last selected background is kept in
 * pendingBackground.
 */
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
import app.language.FunctionCallbackWrapper
import callback.Callback
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.BackgroundBinding
import util.ViewFinder

class BackgroundFragment : BaseFragment<BackgroundBinding>() {
    /**
     * Assigned in initViews; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var ChooseColorBorderHatakiAdapterHataki: CardListAdapter
    /**
     * Resolved lazily by Koin on first use; its colors LiveData drives selector 4 of
     * BackgroundCallback.
     */
    private val colorViewModel: BorderColorViewModel by inject()
    /**
     * Scoped to the host activity, so fragments of the same activity share this MainViewModel
     * instance.
     */
    val viewModel: MainViewModel by activityViewModel()
    /**
     * Exposed to Java as a plain field; it stays null until selectedBackground emits while the
     * view is alive.
     */
    @JvmField
    var pendingBackground: Any? = null
    /**
     * Fetches from getBinding() on every read instead of caching a copy here.
     */
    internal val binding get() = getBinding()

    companion object {
        // A single static field shared by every instance; it starts false and nothing in this
        // class writes it.
        @JvmField
        var isFirstLoad = false
    }

    /**
     * Inflated with no parent and attachToRoot false, so the layout's root is returned on its own.
     */
    override fun inflateBinding(): BackgroundBinding {
        val view: View = layoutInflater.inflate(R.layout.fragment_background_hataki, null, false)
        // Id of the view currently looked up, reported if it is missing from the layout
        var missingId = R.id.cst_blur
        // Any null lookup leaves this block and falls through to the throw below. For example, if
        // iv_done is absent, missingId was set to R.id.iv_done just before that lookup, so the
        // message names iv_done. If every view is found, the function returns from inside the
        // block.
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
            // These views must exist in the layout but are not kept in the binding.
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
            // The root must be a FrameLayout, or the cast throws ClassCastException. The arguments
            // must stay in the BackgroundBinding constructor's order.
            return BackgroundBinding(
                view as FrameLayout, cstBlur, cstBlurFunction, cstChooseColor, cstColor,
                cstColorPickerFunction, cstPicker, cstTemplate, cstUpload, ivBlur, ivClose,
                ivDone, ivPickColor, llChooseFunction, rvColor, sbBlur, sbOpacityColorPicker,
                tvBlur, tvBlurProgress, tvOpacityColorPickerProgress, tvTitle
            )
        }
        // getResourceName yields the full "package:type/entry" name of the id that failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * All observers here use viewLifecycleOwner, so they stop when the view is destroyed. Four
     * streams go through FunctionCallbackWrapper with BackgroundCallback selectors 0 to 3.
     */
    override fun initData() {
        viewModel.draftDeleted.observe(viewLifecycleOwner) {
        }
        viewModel.strokeColor.observe(viewLifecycleOwner, FunctionCallbackWrapper(5, BackgroundCallback(this, 0)))
        viewModel.logoAdded.observe(viewLifecycleOwner, FunctionCallbackWrapper(5, BackgroundCallback(this, 2)))
        viewModel.enabledState.observe(viewLifecycleOwner, FunctionCallbackWrapper(5, BackgroundCallback(this, 3)))
        viewModel.textAdded.observe(viewLifecycleOwner, FunctionCallbackWrapper(5, BackgroundCallback(this, 1)))
        viewModel.selectedBackground.observe(viewLifecycleOwner) {
        }
    }

    override fun initViews() {
        // Close and done both use ShutterClickListener and differ only in the selector, 1 versus
        // 0.
        binding.ivClose.setOnClickListener(ShutterClickListener(this, 1))
        // The view lifecycle is the owner here, so this observer is removed when the view is
        // destroyed.
        viewModel.selectedBackground.observe(viewLifecycleOwner) {
            pendingBackground = it
        }
        binding.ivDone.setOnClickListener(ShutterClickListener(this, 0))
        // Each option container gets its own BackgroundCallback, with selectors 8 to 12 in this
        // order.
        binding.cstBlur.tap(BackgroundCallback(this, 8))
        binding.cstUpload.tap(BackgroundCallback(this, 9))
        binding.cstPicker.tap(BackgroundCallback(this, 10))
        binding.cstColor.tap(BackgroundCallback(this, 11))
        binding.cstTemplate.tap(BackgroundCallback(this, 12))
        // Each slider shows its raw progress and posts it (blur radius, colour opacity).
        binding.sbBlur.setOnSeekBarChangeListener(CameraSeekBarListener(this, 0))

        // Same listener class as the blur slider, told apart by selector 1.
        binding.sbOpacityColorPicker.setOnSeekBarChangeListener(CameraSeekBarListener(this, 1))


        //ADAPTER

        ChooseColorBorderHatakiAdapterHataki = CardListAdapter()

        // The adapter already exists before colours are requested, so callback 4 can reach it.
        // LiveData also gives the latest value to a newly active observer, so colours loaded
        // before observe() are not lost.
        colorViewModel.loadColors()
        colorViewModel.colors.observe(viewLifecycleOwner, FunctionCallbackWrapper(5, BackgroundCallback(this, 4)))

        // A new BackgroundCallback with selector 5 is built on every click and invoked with the
        // clicked item.
        ChooseColorBorderHatakiAdapterHataki.clickListener = Callback { BackgroundCallback(this, 5)(it) }
    }
}
