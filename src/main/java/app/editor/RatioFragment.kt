/*
 * Hosts the ratio picker: it records the current ratio, loads ratio models through the injected
 * CropViewModel and routes every adapter click and button tap to a RatioCallback. initData must
 * run before initViews, which uses the adapter created there.
 */
package app.editor

import app.border.CropViewModel
import app.border.MainViewModel
import app.camera.adapter2.IconAdapter
import app.editor.tools.RatioModel
import app.ratio.AspectRatio
import app.ui.BaseFragment
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.RatioFragmentBinding

class RatioFragment : BaseFragment<RatioFragmentBinding>() {
    private val sharedModel: CropViewModel by inject()
    internal lateinit var adapter: IconAdapter
    /**
     * Ratio at opening; the close button restores it.
     */
    internal var selectedRatio: RatioModel? = null
    internal val mainViewModel: MainViewModel by activityViewModel()
    internal val binding get() = getBinding()

    override fun initViews() {
        adapter.clickListener = RatioCallback(this,3)

        binding.ivClose.tap(RatioCallback(this,0))
        binding.ivDone.tap(RatioCallback(this,1))
    }

    override fun inflateBinding(): RatioFragmentBinding = RatioFragmentBinding.inflate(layoutInflater)

    override fun initData() {
        // With no stored ratio, the ORIGINAL model is kept here even if the list later stores its
        // first item as default.
        selectedRatio = mainViewModel.selectedRatio.value
            ?: RatioModel(1, AspectRatio.ORIGINAL, R.drawable.ic_crop_original, requireActivity().getString(R.string.original))

        adapter = IconAdapter()

        sharedModel.loadRatios(requireActivity())
        sharedModel.ratioItems.observe(viewLifecycleOwner, RatioCallback(this,2))
    }

}
