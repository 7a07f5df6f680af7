/*
 * Builds the editor's border, margin, layout and color panel and connects its controls to shared
 * view-model state. inflateBinding inflates fragment_layout_hataki and resolves each required
 * child view by id into a BorderBinding, failing with the missing view's resource name. initViews
 * and initData then attach LiveData observers from the activity-scoped MainViewModel and the
 * injected LayoutImagesViewModel and ObservableViewModel. They also attach tap and slider
 * listeners, each built with a numeric index, so events go to a CollageScreenHandler,
 * ProgressListener or OffsetSeekBarListener. Both adapters are created in initData, and the slider
 * positions and labels are seeded from MainViewModel before the slider listeners are attached.
 */
package app.editor

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import app.border.LayoutImagesViewModel
import app.border.MainViewModel
import app.border.ObservableViewModel
import app.camera.adapter2.CardListAdapter
import app.camera.adapter2.SelectableAdapter
import app.editor.tools.ColorItem
import app.ui.BaseFragment
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.BorderBinding

class BorderFragment : BaseFragment<BorderBinding>() {
    /**
     * Koin's inject() returns a Lazy, so the instance is resolved on the first read of .value
     * rather than when the fragment is constructed. initData reads it to observe layoutItems.
     */
    internal val borderModelLazy: Lazy<LayoutImagesViewModel> = inject()
    /**
     * Resolved lazily in the same way. Its state LiveData carries the color swatch list that
     * initData posts and then observes.
     */
    private val colorModelLazy: Lazy<ObservableViewModel> = inject()
    /**
     * activityViewModel scopes MainViewModel to the host activity. Its LiveData values are
     * therefore shared with other users in that activity and outlive this fragment's view.
     */
    private val viewModelLazy: Lazy<MainViewModel> = activityViewModel()
    /**
     * lateinit, and assigned only in initData, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var LayoutTypeHatakiAdapterHataki: SelectableAdapter
    /**
     * Also lateinit and created only in initData. Any handler that touches it must not run before
     * then.
     */
    internal lateinit var ChooseColorBorderHatakiAdapterHataki: CardListAdapter
    internal var label = ""
    /**
     * Calls the base class's getBinding() on every access instead of caching a reference here.
     */
    internal val binding get() = getBinding()

    /**
     * The first read triggers the activity-scoped lookup, so it needs the fragment to be attached
     * to an activity.
     */
    val viewModel: MainViewModel
        get() = viewModelLazy.value

    /**
     * Registers the observer on drawClosed and the listener on the opacity slider. The other four
     * sliders are wired in initData.
     */
    override fun initViews() {
        // Using viewLifecycleOwner removes the observer when the view is destroyed, so recreating
        // the view does not stack duplicate observers on the shared view model.
        viewModel.drawClosed.observe(
            viewLifecycleOwner,
            app.language.FunctionCallbackWrapper(12, CollageScreenHandler(this, 0))
        )
        with(binding) {
            // The opacity slider is the only one whose listener is a ProgressListener, and it is
            // built with index 4. It is never seeded from view-model state the way the other
            // sliders are.
            sbOpacityColorPicker.setOnSeekBarChangeListener(
                app.dispatch.ProgressListener(
                    this@BorderFragment, 4
                )
            )
        }
    }

    /**
     * Resolves every id the panel needs before building the binding, so a layout missing any of
     * them fails at inflation rather than on a later click.
     */
    override fun inflateBinding(): BorderBinding {
        // Inflated with no parent and attachToRoot false, so the root is returned unattached.
        val view = layoutInflater.inflate(R.layout.fragment_layout_hataki, null, false)
        // Holds the id being looked up so a missing view can be reported by its resource name
        var missingId = R.id.cst_border
        // Each step records its id in missingId before the lookup, and a null result returns out
        // of this labelled block. Leaving the block early falls through to the throw below. For
        // example, if rv_layout is absent, missingId still holds R.id.rv_layout when the block
        // exits.
        run lookup@{
            // The cast to a nullable type keeps a missing view as null for the elvis operator. A
            // view that exists but has the wrong type throws ClassCastException instead of the
            // exception below.
            val cstBorder = views.ViewLookup.findChildView(R.id.cst_border, view) as ConstraintLayout? ?: return@lookup
            missingId = R.id.cst_border_function
            val cstBorderFunction = views.ViewLookup.findChildView(R.id.cst_border_function, view) as ConstraintLayout? ?: return@lookup
            missingId = R.id.cst_color_picker_function
            val cstColorPickerFunction =
                views.ViewLookup.findChildView(R.id.cst_color_picker_function, view) as ConstraintLayout? ?: return@lookup
            missingId = R.id.cst_layout
            val cstLayout = views.ViewLookup.findChildView(R.id.cst_layout, view) as ConstraintLayout? ?: return@lookup
            missingId = R.id.cst_margin
            val cstMargin = views.ViewLookup.findChildView(R.id.cst_margin, view) as ConstraintLayout? ?: return@lookup
            missingId = R.id.cst_margin_function
            val cstMarginFunction = views.ViewLookup.findChildView(R.id.cst_margin_function, view) as ConstraintLayout? ?: return@lookup
            missingId = R.id.iv_border_child
            // Looked up only to require that the view exists, and the result is discarded rather
            // than passed to BorderBinding. The same holds for iv_border_thickness, iv_color,
            // iv_margin_child, iv_margin_parent and tv_opacity.
            views.ViewLookup.findChildView(R.id.iv_border_child, view) as ImageView? ?: return@lookup
            missingId = R.id.iv_border_thickness
            views.ViewLookup.findChildView(R.id.iv_border_thickness, view) as ImageView? ?: return@lookup
            missingId = R.id.iv_close
            val ivClose = views.ViewLookup.findChildView(R.id.iv_close, view) as ImageView? ?: return@lookup
            missingId = R.id.iv_color
            views.ViewLookup.findChildView(R.id.iv_color, view) as ImageView? ?: return@lookup
            missingId = R.id.iv_done
            val ivDone = views.ViewLookup.findChildView(R.id.iv_done, view) as ImageView? ?: return@lookup
            missingId = R.id.iv_margin_child
            views.ViewLookup.findChildView(R.id.iv_margin_child, view) as ImageView? ?: return@lookup
            missingId = R.id.iv_margin_parent
            views.ViewLookup.findChildView(R.id.iv_margin_parent, view) as ImageView? ?: return@lookup
            missingId = R.id.iv_pick_color
            val ivPickColor = views.ViewLookup.findChildView(R.id.iv_pick_color, view) as ImageView? ?: return@lookup
            missingId = R.id.iv_reset
            val ivReset = views.ViewLookup.findChildView(R.id.iv_reset, view) as ImageView? ?: return@lookup
            missingId = R.id.line_view_border
            // The three line views are taken as plain View with no cast, so they only have to
            // exist.
            val lineViewBorder = views.ViewLookup.findChildView(R.id.line_view_border, view) ?: return@lookup
            missingId = R.id.line_view_layout
            val lineViewLayout = views.ViewLookup.findChildView(R.id.line_view_layout, view) ?: return@lookup
            missingId = R.id.line_view_margin
            val lineViewMargin = views.ViewLookup.findChildView(R.id.line_view_margin, view) ?: return@lookup
            missingId = R.id.rv_color
            val rvColor = views.ViewLookup.findChildView(R.id.rv_color, view) as RecyclerView? ?: return@lookup
            missingId = R.id.rv_layout
            val rvLayout = views.ViewLookup.findChildView(R.id.rv_layout, view) as RecyclerView? ?: return@lookup
            missingId = R.id.sb_border_child
            val sbBorderChild = views.ViewLookup.findChildView(R.id.sb_border_child, view) as SeekBar? ?: return@lookup
            missingId = R.id.sb_border_thickness
            val sbBorderThickness = views.ViewLookup.findChildView(R.id.sb_border_thickness, view) as SeekBar? ?: return@lookup
            missingId = R.id.sb_margin_child
            val sbMarginChild = views.ViewLookup.findChildView(R.id.sb_margin_child, view) as SeekBar? ?: return@lookup
            missingId = R.id.sb_margin_parent
            val sbMarginParent = views.ViewLookup.findChildView(R.id.sb_margin_parent, view) as SeekBar? ?: return@lookup
            missingId = R.id.sb_opacity_color_picker
            val sbOpacityColorPicker = views.ViewLookup.findChildView(R.id.sb_opacity_color_picker, view) as SeekBar? ?: return@lookup
            missingId = R.id.tv_border
            val tvBorder = views.ViewLookup.findChildView(R.id.tv_border, view) as TextView? ?: return@lookup
            missingId = R.id.tv_border_child
            val tvBorderChild = views.ViewLookup.findChildView(R.id.tv_border_child, view) as TextView? ?: return@lookup
            missingId = R.id.tv_border_thickness
            val tvBorderThickness = views.ViewLookup.findChildView(R.id.tv_border_thickness, view) as TextView? ?: return@lookup
            missingId = R.id.tv_color_picker
            val tvColorPicker = views.ViewLookup.findChildView(R.id.tv_color_picker, view) as TextView? ?: return@lookup
            missingId = R.id.tv_layout
            val tvLayout = views.ViewLookup.findChildView(R.id.tv_layout, view) as TextView? ?: return@lookup
            missingId = R.id.tv_margin
            val tvMargin = views.ViewLookup.findChildView(R.id.tv_margin, view) as TextView? ?: return@lookup
            missingId = R.id.tv_margin_child
            val tvMarginChild = views.ViewLookup.findChildView(R.id.tv_margin_child, view) as TextView? ?: return@lookup
            missingId = R.id.tv_margin_parent
            val tvMarginParent = views.ViewLookup.findChildView(R.id.tv_margin_parent, view) as TextView? ?: return@lookup
            missingId = R.id.tv_opacity
            views.ViewLookup.findChildView(R.id.tv_opacity, view) as TextView? ?: return@lookup
            missingId = R.id.tv_opacity_color_picker_progress
            val tvOpacityColorPickerProgress =
                views.ViewLookup.findChildView(R.id.tv_opacity_color_picker_progress, view) as TextView? ?: return@lookup
            // Arguments are positional and must follow BorderBinding's constructor order. Swapping
            // two views of the same type still compiles but binds the wrong widget. Casting the
            // root to FrameLayout throws ClassCastException if the layout's root is another type.
            return BorderBinding(
                view as FrameLayout, cstBorder,
                cstBorderFunction, cstColorPickerFunction, cstLayout, cstMargin,
                cstMarginFunction, ivClose, ivDone, ivPickColor, ivReset,
                lineViewBorder, lineViewLayout, lineViewMargin, rvColor, rvLayout, sbBorderChild,
                sbBorderThickness, sbMarginChild, sbMarginParent, sbOpacityColorPicker, tvBorder, tvBorderChild,
                tvBorderThickness, tvColorPicker, tvLayout, tvMargin, tvMarginChild,
                tvMarginParent, tvOpacityColorPickerProgress
            )
        }
        // Reached only after a lookup returned null. getResourceName turns the integer id back
        // into its package:type/entry name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Wires everything apart from drawClosed and the opacity slider. Observers and listeners get
     * handlers whose index selects the case, so changing an index changes which behaviour a
     * control triggers.
     */
    override fun initData() {
        // Inside this block, this is MainViewModel, which is why the handler is given
        // this@BorderFragment explicitly.
        with(viewModel) {
            (headerTitle.observe(
                viewLifecycleOwner,
                app.language.FunctionCallbackWrapper(12, CollageScreenHandler(this@BorderFragment, 4))
            ))
        }
        with(binding) {
            // Each of the three section containers gets its own handler index, from 5 to 7.
            cstLayout.tap(CollageScreenHandler(this@BorderFragment, 5))
            cstMargin.tap(CollageScreenHandler(this@BorderFragment, 6))
            cstBorder.tap(CollageScreenHandler(this@BorderFragment, 7))

            // The adapter is assigned before the observers and click listener below are
            // registered, so no code path reaches the lateinit property unset.
            LayoutTypeHatakiAdapterHataki = SelectableAdapter()
            // imageCount and layoutItems come from two different view models, and each gets its
            // own handler index, 1 and 2.
            viewModel.imageCount.observe(
                viewLifecycleOwner,
                app.language.FunctionCallbackWrapper(12, CollageScreenHandler(this@BorderFragment, 1))
            )
            borderModelLazy.value.layoutItems.observe(
                viewLifecycleOwner,
                app.language.FunctionCallbackWrapper(12, CollageScreenHandler(this@BorderFragment, 2))
            )
            // Item clicks in the layout list go to handler index 3.
            LayoutTypeHatakiAdapterHataki.clickListener = CollageScreenHandler(this@BorderFragment, 3)

            // The color adapter is created before the swatch list is posted and observed, for the
            // same lateinit reason as the layout adapter.
            this@BorderFragment.ChooseColorBorderHatakiAdapterHataki = CardListAdapter()
            // postValue sets the value asynchronously on the main thread, so the observer
            // registered just below still receives this list. The list has 52 entries. The first
            // two use ic_color_none and ic_select_color with R.color.white. Each of the remaining
            // 50 pairs border drawable N with border color N, for N from 1 to 50. Every entry is
            // created with false as its last argument.
            colorModelLazy.value.state.postValue(
                listOf(
                    ColorItem(2, R.drawable.ic_color_none, R.color.white, false),
                    ColorItem(3, R.drawable.ic_select_color, R.color.white, false),
                    ColorItem(4, R.drawable.ic_collage_color_border_1, R.color.color_border_collage_1, false),
                    ColorItem(5, R.drawable.ic_collage_color_border_2, R.color.color_border_collage_2, false),
                    ColorItem(6, R.drawable.ic_collage_color_border_3, R.color.color_border_collage_3, false),
                    ColorItem(7, R.drawable.ic_collage_color_border_4, R.color.color_border_collage_4, false),
                    ColorItem(8, R.drawable.ic_collage_color_border_5, R.color.color_border_collage_5, false),
                    ColorItem(9, R.drawable.ic_collage_color_border_6, R.color.color_border_collage_6, false),
                    ColorItem(10, R.drawable.ic_collage_color_border_7, R.color.color_border_collage_7, false),
                    ColorItem(11, R.drawable.ic_collage_color_border_8, R.color.color_border_collage_8, false),
                    ColorItem(12, R.drawable.ic_collage_color_border_9, R.color.color_border_collage_9, false),
                    ColorItem(13, R.drawable.ic_collage_color_border_10, R.color.color_border_collage_10, false),
                    ColorItem(14, R.drawable.ic_collage_color_border_11, R.color.color_border_collage_11, false),
                    ColorItem(15, R.drawable.ic_collage_color_border_12, R.color.color_border_collage_12, false),
                    ColorItem(16, R.drawable.ic_collage_color_border_13, R.color.color_border_collage_13, false),
                    ColorItem(17, R.drawable.ic_collage_color_border_14, R.color.color_border_collage_14, false),
                    ColorItem(53, R.drawable.ic_collage_color_border_15, R.color.color_border_collage_15, false),
                    ColorItem(18, R.drawable.ic_collage_color_border_16, R.color.color_border_collage_16, false),
                    ColorItem(19, R.drawable.ic_collage_color_border_17, R.color.color_border_collage_17, false),
                    ColorItem(20, R.drawable.ic_collage_color_border_18, R.color.color_border_collage_18, false),
                    ColorItem(21, R.drawable.ic_collage_color_border_19, R.color.color_border_collage_19, false),
                    ColorItem(22, R.drawable.ic_collage_color_border_20, R.color.color_border_collage_20, false),
                    ColorItem(23, R.drawable.ic_collage_color_border_21, R.color.color_border_collage_21, false),
                    ColorItem(24, R.drawable.ic_collage_color_border_22, R.color.color_border_collage_22, false),
                    ColorItem(25, R.drawable.ic_collage_color_border_23, R.color.color_border_collage_23, false),
                    ColorItem(26, R.drawable.ic_collage_color_border_24, R.color.color_border_collage_24, false),
                    ColorItem(27, R.drawable.ic_collage_color_border_25, R.color.color_border_collage_25, false),
                    ColorItem(28, R.drawable.ic_collage_color_border_26, R.color.color_border_collage_26, false),
                    ColorItem(29, R.drawable.ic_collage_color_border_27, R.color.color_border_collage_27, false),
                    ColorItem(30, R.drawable.ic_collage_color_border_28, R.color.color_border_collage_28, false),
                    ColorItem(31, R.drawable.ic_collage_color_border_29, R.color.color_border_collage_29, false),
                    ColorItem(32, R.drawable.ic_collage_color_border_30, R.color.color_border_collage_30, false),
                    ColorItem(33, R.drawable.ic_collage_color_border_31, R.color.color_border_collage_31, false),
                    ColorItem(34, R.drawable.ic_collage_color_border_32, R.color.color_border_collage_32, false),
                    ColorItem(34, R.drawable.ic_collage_color_border_33, R.color.color_border_collage_33, false),
                    ColorItem(36, R.drawable.ic_collage_color_border_34, R.color.color_border_collage_34, false),
                    ColorItem(37, R.drawable.ic_collage_color_border_35, R.color.color_border_collage_35, false),
                    ColorItem(38, R.drawable.ic_collage_color_border_36, R.color.color_border_collage_36, false),
                    ColorItem(39, R.drawable.ic_collage_color_border_37, R.color.color_border_collage_37, false),
                    ColorItem(40, R.drawable.ic_collage_color_border_38, R.color.color_border_collage_38, false),
                    ColorItem(41, R.drawable.ic_collage_color_border_39, R.color.color_border_collage_39, false),
                    ColorItem(42, R.drawable.ic_collage_color_border_40, R.color.color_border_collage_40, false),
                    ColorItem(43, R.drawable.ic_collage_color_border_41, R.color.color_border_collage_41, false),
                    ColorItem(44, R.drawable.ic_collage_color_border_42, R.color.color_border_collage_42, false),
                    ColorItem(45, R.drawable.ic_collage_color_border_43, R.color.color_border_collage_43, false),
                    ColorItem(46, R.drawable.ic_collage_color_border_44, R.color.color_border_collage_44, false),
                    ColorItem(47, R.drawable.ic_collage_color_border_45, R.color.color_border_collage_45, false),
                    ColorItem(48, R.drawable.ic_collage_color_border_46, R.color.color_border_collage_46, false),
                    ColorItem(49, R.drawable.ic_collage_color_border_47, R.color.color_border_collage_47, false),
                    ColorItem(50, R.drawable.ic_collage_color_border_48, R.color.color_border_collage_48, false),
                    ColorItem(51, R.drawable.ic_collage_color_border_49, R.color.color_border_collage_49, false),
                    ColorItem(52, R.drawable.ic_collage_color_border_50, R.color.color_border_collage_50, false)
                )
            )
            // Handler index 8 receives the swatch list once it is posted, and again on each later
            // change to state while the view is alive.
            colorModelLazy.value.state.observe(
                viewLifecycleOwner,
                app.language.FunctionCallbackWrapper(12, CollageScreenHandler(this@BorderFragment, 8))
            )
            // Swatch clicks go to handler index 9.
            ChooseColorBorderHatakiAdapterHataki.clickListener = CollageScreenHandler(this@BorderFragment, 9)

            // The close icon is handled by index 10 and the done icon by index 12, with the
            // borderColor observer (index 11) registered between them.
            ivClose.tap(CollageScreenHandler(this@BorderFragment, 10))
            viewModel.borderColor.observe(
                viewLifecycleOwner,
                app.language.FunctionCallbackWrapper(12, CollageScreenHandler(this@BorderFragment, 11))
            )

            ivDone.tap(CollageScreenHandler(this@BorderFragment, 12))

            // These locals read the same views as the binding properties. The ones named like
            // binding members shadow them inside this with block.
            val seekBarParentMargin = binding.sbMarginParent
            val seekBarChildMargin = binding.sbMarginChild
            val seekBarBorderThickness = binding.sbBorderThickness
            val seekBarBorderChild = binding.sbBorderChild

            val tvMarginParent = binding.tvMarginParent
            val tvMarginChild = binding.tvMarginChild
            val tvBorderThickness = binding.tvBorderThickness
            val tvBorderChild = binding.tvBorderChild
            // Each label is filled from a differently named view-model value, and the mapping is
            // kept as written. tvBorderChild shows layoutRatio, tvMarginChild shows
            // backgroundColor, tvMarginParent shows borderWidth and tvBorderThickness shows
            // spacing. A null value shows "0", and a spacing of 7 would show "7".
            tvBorderChild.text = viewModel.layoutRatio.value?.toString() ?: "0"
            tvMarginChild.text = viewModel.backgroundColor.value?.toString() ?: "0"
            tvMarginParent.text = viewModel.borderWidth.value?.toString() ?: "0"
            tvBorderThickness.text = viewModel.spacing.value?.toString() ?: "0"

            // Casting with as Int? turns a null value into 0 through the elvis operator. A
            // non-null value that is not an Int throws ClassCastException. SeekBar clamps the
            // progress to its own range, so a stored value above the bar's max shows as max while
            // the label above still shows the stored number.
            seekBarBorderChild.progress = viewModel.layoutRatio.value as Int? ?: 0
            seekBarChildMargin.progress = viewModel.backgroundColor.value as Int? ?: 0
            seekBarParentMargin.progress = viewModel.borderWidth.value as Int? ?: 0
            seekBarBorderThickness.progress = viewModel.spacing.value as Int? ?: 0

            // The listeners are attached only after the initial progress is set, so seeding the
            // sliders does not fire them. Each slider's listener gets its own index, from 0 to 3,
            // together with the binding.
            seekBarBorderChild.setOnSeekBarChangeListener(
                OffsetSeekBarListener(
                    this@BorderFragment, binding, 0
                )
            )
            seekBarChildMargin.setOnSeekBarChangeListener(
                OffsetSeekBarListener(
                    this@BorderFragment, binding, 1
                )
            )
            seekBarParentMargin.setOnSeekBarChangeListener(
                OffsetSeekBarListener(
                    this@BorderFragment, binding, 2
                )
            )
            seekBarBorderThickness.setOnSeekBarChangeListener(
                OffsetSeekBarListener(
                    this@BorderFragment, binding, 3
                )
            )
            // Reset: ActionDispatcher case 18 (a mixed class that is not built), written here. The
            // first three sliders and their labels go back to 0 together.
            binding.ivReset.tap {
                // Setting progress here fires the attached OffsetSeekBarListener for any slider
                // whose value actually changes, with fromUser false. A slider already at 0
                // triggers no callback.
                sbBorderChild.progress = 0
                sbMarginChild.progress = 0
                sbMarginParent.progress = 0
                // The labels are reset directly, even though the progress changes above may also
                // update them. sbBorderThickness and tvBorderThickness keep their current values.
                tvBorderChild.text = "0"
                tvMarginChild.text = "0"
                tvMarginParent.text = "0"
            }
        }
    }
}
