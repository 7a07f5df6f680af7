/*
 * Shows editor tools in a recycler: ToolsAdapter clicks, the activity-scoped header title and the
 * sticker list each go to an EditorToolsHandler built with this fragment and kind 0, 1 or 2.
 * initData must run before initViews, which reads the adapter initData assigns.
 */
package app.editor

import app.editor.adapter.ToolsAdapter
import app.border.MainViewModel
import app.border.StickerViewModel
import app.ui.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.RecyclerFrameBinding

class MainFunctionFragment : BaseFragment<RecyclerFrameBinding>() {
    /**
     * Left unassigned until initData; reading it sooner throws.
     */
    internal lateinit var adapter: ToolsAdapter
    internal val parentViewModel: StickerViewModel by inject()
    internal val mainViewModel: MainViewModel by activityViewModel()
    internal val binding get() = getBinding()

    override fun initViews() {
        adapter.clickListener = EditorToolsHandler(this,0)
    }

    override fun inflateBinding(): RecyclerFrameBinding = RecyclerFrameBinding.inflate(layoutInflater)

    override fun initData() {
        adapter = ToolsAdapter()

        // Observed with the view lifecycle as owner, so this observer is removed with this
        // fragment's view.
        mainViewModel.headerTitle.observe(viewLifecycleOwner, EditorToolsHandler(this,1))

        parentViewModel.stickers.observe(viewLifecycleOwner, EditorToolsHandler(this,2))
    }
}
