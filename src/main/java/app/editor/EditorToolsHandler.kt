/*
 * Connects a free-style tools screen to its view models, with the branch chosen by kind. Kind 0
 * maps a tapped tool's id, from 1 to 9, to a click event posted on mainViewModel. Kind 1 builds
 * the nine-entry tool list into parentViewModel.stickers, depending on the label it receives. Any
 * other kind puts a tool list into the fragment's adapter. The ids built by kind 1 are the same
 * ids dispatched by kind 0, so changing an id or adding a tool on one side needs the matching
 * change on the other.
 */
package app.editor

import com.raldalio.zoomcamera.camerahd.R
import app.editor.tools.FreeStyleToolsModel

// kind selects which of the fragment's callbacks this instance runs
class EditorToolsHandler(
    val fragment: MainFunctionFragment,
    val kind: Int,
) : (Any?) -> Unit {
    /**
     * The argument is cast per branch, so a caller passing the wrong type for its kind gets a
     * ClassCastException.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                arg as FreeStyleToolsModel
                val id = arg.id
                // Ids outside 1 to 9 match no branch and are ignored. Each event goes out through
                // postValue, so observers react later on the main thread.
                when (id) {
                    1 -> fragment.mainViewModel.layoutBorderClick.postValue(Unit)
                    2 -> fragment.mainViewModel.ratioClick.postValue(Unit)
                    3 -> fragment.mainViewModel.backgroundClick.postValue(Unit)
                    4 -> fragment.mainViewModel.frameClick.postValue(Unit)
                    5 -> fragment.mainViewModel.textClick.postValue(Unit)
                    6 -> fragment.mainViewModel.filterClick.postValue(Unit)
                    7 -> fragment.mainViewModel.stickerClick.postValue(Unit)
                    8 -> fragment.mainViewModel.addClick.postValue(Unit)
                    9 -> fragment.mainViewModel.drawClick.postValue(Unit)
                }
            }

            1 -> {
                arg as String
                // Both lists give ids 2 to 9 the same icons and labels. Only entry 1 differs: a
                // border tool under "Free Style" and a layout tool otherwise. Both versions of
                // entry 1 dispatch layoutBorderClick through kind 0.
                if (arg == "Free Style") {
                    val viewModel = fragment.parentViewModel
                    val context = fragment.requireActivity()
                    viewModel.stickers.value = listOf(
                        FreeStyleToolsModel(
                            1, R.drawable.ic_border_free_style, context.getString(R.string.border)
                        ), FreeStyleToolsModel(
                            2, R.drawable.ic_ratio, context.getString(R.string.ratio)
                        ), FreeStyleToolsModel(
                            3,
                            R.drawable.ic_background,
                            context.getString(R.string.background)
                        ), FreeStyleToolsModel(
                            4, R.drawable.ic_frame, context.getString(R.string.frame)
                        ), FreeStyleToolsModel(
                            5, R.drawable.ic_text, context.getString(R.string.text)
                        ), FreeStyleToolsModel(
                            6, R.drawable.ic_filter, context.getString(R.string.filter)
                        ), FreeStyleToolsModel(
                            7, R.drawable.ic_sticker, context.getString(R.string.sticker)
                        ), FreeStyleToolsModel(
                            8, R.drawable.ic_add, context.getString(R.string.add)
                        ), FreeStyleToolsModel(
                            9, R.drawable.ic_draw, context.getString(R.string.draw)
                        )
                    )
                } else {
                    val viewModel = fragment.parentViewModel
                    val context = fragment.requireActivity()
                    // Any label other than "Free Style", including an empty one, takes this list
                    // with the layout tool in position 1.
                    viewModel.stickers.value = listOf(
                        FreeStyleToolsModel(
                            1, R.drawable.ic_layout, context.getString(R.string.layout)
                        ), FreeStyleToolsModel(
                            2, R.drawable.ic_ratio, context.getString(R.string.ratio)
                        ), FreeStyleToolsModel(
                            3,
                            R.drawable.ic_background,
                            context.getString(R.string.background)
                        ), FreeStyleToolsModel(
                            4, R.drawable.ic_frame, context.getString(R.string.frame)
                        ), FreeStyleToolsModel(
                            5, R.drawable.ic_text, context.getString(R.string.text)
                        ), FreeStyleToolsModel(
                            6, R.drawable.ic_filter, context.getString(R.string.filter)
                        ), FreeStyleToolsModel(
                            7, R.drawable.ic_sticker, context.getString(R.string.sticker)
                        ), FreeStyleToolsModel(
                            8, R.drawable.ic_add, context.getString(R.string.add)
                        ), FreeStyleToolsModel(
                            9, R.drawable.ic_draw, context.getString(R.string.draw)
                        )
                    )
                }
            }

            else -> {
                // The argument is cast to a nullable list, and the adapter is attached to the
                // recycler view again after every submission.
                fragment.adapter.submitList(arg as List<FreeStyleToolsModel>?)
                fragment.binding.recyclerView.adapter = fragment.adapter
            }
        }
    }
}
