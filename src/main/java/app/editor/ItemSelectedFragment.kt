/*
 * Hosts the item editing panel: it builds its view binding by hand, wires the close button and the
 * rotation seek bar, and registers the observers that drive ItemSelectedCallback. Data enters
 * through the activity-scoped view model's header title and the fragment-scoped shape list. The
 * adapter created in initData is shared with those callbacks, which fill it and swap its click
 * listener.
 */
package app.editor

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.border.MainViewModel
import app.border.ShapeViewModel
import app.camera.adapter2.OptionAdapter
import app.dispatch.ProgressListener
import app.language.FunctionCallbackWrapper
import app.ui.BaseFragment
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.ViewUtils
import com.raldalio.zoomcamera.camerahd.utils.tap
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.FragmentItemSelectedHatakiBinding

class ItemSelectedFragment : BaseFragment<FragmentItemSelectedHatakiBinding>() {
    /**
     * Scoped to the activity through Koin, so other screens in the same activity share these live
     * data fields; the shape list view model belongs to this fragment only.
     */
    val viewModel: MainViewModel by activityViewModel()
    val itemListViewModel: ShapeViewModel by viewModels()
    internal val binding get() = getBinding()
    /**
     * Must be assigned in initData before any observer fires, because the callbacks read it, and
     * reading a lateinit property before assignment throws.
     */
    lateinit var itemSelectedAdaperHataki: OptionAdapter

    override fun inflateBinding(): FragmentItemSelectedHatakiBinding {
        val view = layoutInflater.inflate(R.layout.fragment_item_selected_hataki, null, false)
        // missingId is advanced before each lookup, so a failed lookup leaves it naming the first
        // absent view, in the order checked below.
        var missingId = R.id.cl_seekbar
        val clSeekbar = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_seekbar)
        if (clSeekbar != null) {
            missingId = R.id.iv_close
            val ivClose = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_close)
            if (ivClose != null) {
                missingId = R.id.line
                val line = ViewBindings.findChildViewById<View>(view, R.id.line)
                if (line != null) {
                    missingId = R.id.rv_main
                    val rvMain = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_main)
                    if (rvMain != null) {
                        missingId = R.id.sb_rotation
                        val sbRotation = ViewBindings.findChildViewById<SeekBar>(view, R.id.sb_rotation)
                        if (sbRotation != null) {
                            missingId = R.id.tv_end_rotation
                            // Both text views are required to be present but are not kept in the
                            // binding.
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_end_rotation) != null) {
                                missingId = R.id.tv_start_rotation
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_start_rotation) != null) {
                                    return FragmentItemSelectedHatakiBinding(view as FrameLayout, clSeekbar, ivClose,
                                        line, rvMain, sbRotation)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; without rv_main, for example, the message ends
        // with that view's resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        binding.ivClose.tap {
            viewModel.collageFullItems.value = Unit
            ViewUtils.hide(binding.clSeekbar)
        }
        // The max is set before progress because SeekBar clamps progress to the current max, which
        // defaults to 100, and a value such as 270 would be cut down.
        binding.sbRotation.max = 360
        // seek bar runs 0..360, the stored rotation -180..180
        binding.sbRotation.progress = (viewModel.collageItems.value ?: 0) + 180
        binding.sbRotation.setOnSeekBarChangeListener(ProgressListener(this, 3))
    }

    override fun initData() {
        // Created before the observers are registered, because either callback may use it as soon
        // as a value is delivered.
        itemSelectedAdaperHataki = OptionAdapter()
        // Kind 1 rebuilds the tool list and the click listener on each title change; observers
        // bound to viewLifecycleOwner stop when the view is destroyed.
        viewModel.headerTitle.observe(viewLifecycleOwner, FunctionCallbackWrapper(11, ItemSelectedCallback(this, 1)))
        // Kind 2 hands each published list to the adapter.
        itemListViewModel.shapes.observe(viewLifecycleOwner, FunctionCallbackWrapper(11, ItemSelectedCallback(this, 2)))
    }

}
