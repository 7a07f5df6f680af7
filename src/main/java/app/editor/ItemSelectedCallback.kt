/*
 * Turns one callback class into several UI handlers, chosen by the kind number given at
 * construction, and each handler casts its argument to the type that kind expects. The fragment
 * registers kind 1 on the header title and kind 2 on the shape list. Kind 1 publishes a tool list
 * into the shape list, which fires kind 2 to hand that list to the adapter and attach the adapter
 * to the recycler view. Kind 1 also installs a kind 3 or kind 4 instance as the adapter's click
 * listener, so a tapped tool is routed by its id into a field of the shared view model. Kind 0
 * repeats the close button's action.
 */
package app.editor

import android.view.View
import app.editor.tools.ItemImageSelectedModel
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.ViewUtils

/**
 * The kind is fixed for the life of the instance; kinds 0 to 3 have their own branches, and every
 * other value, including 4, falls to the last branch.
 */
class ItemSelectedCallback(private val fragment: ItemSelectedFragment,
    private val kind: Int) : (Any?) -> Unit {
    /**
     * A param of the wrong type for the chosen kind makes the cast throw ClassCastException before
     * any state is changed.
     */
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                // The cast only checks the type; the view itself is not used.
                param as View
                // These are the same two steps as the close button's tap handler in
                // ItemSelectedFragment.
                fragment.viewModel.collageFullItems.value = Unit
                ViewUtils.hide(fragment.binding.clSeekbar)
                return Unit
            }
            1 -> {
                param as String
                // This is an exact, case-sensitive match: only this title gets the list with a
                // rotation entry, and any other title gets the eight-item list.
                if (param == "Free Style") {
                    // Nine entries with ids 1..9; rotation takes id 5, which shifts vertical
                    // through zoom out to ids 6..9.
                    fragment.itemListViewModel.shapes.value =
                        listOf(
                            ItemImageSelectedModel(1, R.drawable.ic_swap, R.drawable.ic_swap,
                                fragment.requireActivity().getString(R.string.swap)),
                            ItemImageSelectedModel(2, R.drawable.ic_replace, R.drawable.ic_replace,
                                fragment.requireActivity().getString(R.string.replace)),
                            ItemImageSelectedModel(3, R.drawable.ic_delete_item, R.drawable.ic_delete_item,
                                fragment.requireActivity().getString(R.string.delete)),
                            ItemImageSelectedModel(4, R.drawable.ic_crop_item, R.drawable.ic_crop_item,
                                fragment.requireActivity().getString(R.string.crop)),
                            ItemImageSelectedModel(5, R.drawable.ic_rotation_item_selected, R.drawable.ic_rotation_item_selected,
                                fragment.requireActivity().getString(R.string.rotation)),
                            ItemImageSelectedModel(6, R.drawable.ic_vertical, R.drawable.ic_vertical,
                                fragment.requireActivity().getString(R.string.vertical)),
                            ItemImageSelectedModel(7, R.drawable.ic_horizontal, R.drawable.ic_horizontal,
                                fragment.requireActivity().getString(R.string.horizon)),
                            ItemImageSelectedModel(8, R.drawable.ic_zoom_in, R.drawable.ic_zoom_in,
                                fragment.requireActivity().getString(R.string.zoom_in)),
                            ItemImageSelectedModel(9, R.drawable.ic_zoom_out, R.drawable.ic_zoom_out,
                                fragment.requireActivity().getString(R.string.zoom_out)))
                    // Kind 4 matches the nine-id numbering above; kind 3 with this list would send
                    // vertical (id 6) to topMenuVisible instead of bottomMenuVisible.
                    fragment.itemSelectedAdaperHataki.clickListener = ItemSelectedCallback(fragment,4)
                } else {
                    // Eight entries without rotation, so vertical is id 5 and zoom out is id 8.
                    fragment.itemListViewModel.shapes.value =
                        listOf(
                            ItemImageSelectedModel(1, R.drawable.ic_swap, R.drawable.ic_swap,
                                fragment.requireActivity().getString(R.string.swap)),
                            ItemImageSelectedModel(2, R.drawable.ic_replace, R.drawable.ic_replace,
                                fragment.requireActivity().getString(R.string.replace)),
                            ItemImageSelectedModel(3, R.drawable.ic_delete_item, R.drawable.ic_delete_item,
                                fragment.requireActivity().getString(R.string.delete)),
                            ItemImageSelectedModel(4, R.drawable.ic_crop_item, R.drawable.ic_crop_item,
                                fragment.requireActivity().getString(R.string.crop)),
                            ItemImageSelectedModel(5, R.drawable.ic_vertical, R.drawable.ic_vertical,
                                fragment.requireActivity().getString(R.string.vertical)),
                            ItemImageSelectedModel(6, R.drawable.ic_horizontal, R.drawable.ic_horizontal,
                                fragment.requireActivity().getString(R.string.horizon)),
                            ItemImageSelectedModel(7, R.drawable.ic_zoom_in, R.drawable.ic_zoom_in,
                                fragment.requireActivity().getString(R.string.zoom_in)),
                            ItemImageSelectedModel(8, R.drawable.ic_zoom_out, R.drawable.ic_zoom_out,
                                fragment.requireActivity().getString(R.string.zoom_out)))
                    // The listener is replaced on every title change, so its id mapping always
                    // follows the list last published.
                    fragment.itemSelectedAdaperHataki.clickListener = ItemSelectedCallback(fragment,3)
                }
                return Unit
            }
            2 -> {
                // Reached through the shapes observer after kind 1 publishes a list.
                fragment.itemSelectedAdaperHataki.submitList(param as List<ItemImageSelectedModel>)
                // Because the adapter is attached here rather than in initData, rvMain has no
                // adapter until the first list arrives.
                fragment.binding.rvMain.adapter = fragment.itemSelectedAdaperHataki
                return Unit
            }
            3 -> {
                // Unlike the last branch, no id here touches the seek bar, so its visibility stays
                // as it was.
                param as ItemImageSelectedModel
                // Ids 1..8 map to frameItems..adjustPanelVisible in order. Any other id is ignored.
                when (param.id) {
                    1 -> {
                        fragment.viewModel.frameItems.value = param
                    }
                    2 -> {
                        fragment.viewModel.fontItems.value = param
                    }

                    3 -> {
                        fragment.viewModel.colorItems.value = param
                    }

                    4 -> {
                        fragment.viewModel.filterItems.value = param
                    }

                    5 -> {
                        fragment.viewModel.bottomMenuVisible.value = param
                    }

                    6 -> {
                        fragment.viewModel.topMenuVisible.value = param
                    }

                    7 -> {
                        fragment.viewModel.loadingVisible.value = param
                    }

                    8 -> {
                        fragment.viewModel.adjustPanelVisible.value = param
                    }
                }
                return Unit
            }
            else -> {
                param as ItemImageSelectedModel
                // Ids 6..9 map to bottomMenuVisible..adjustPanelVisible, the same targets as ids 5..8 in kind 3. For
                // example, vertical is id 6 here and id 5 there, and both set bottomMenuVisible. Ids
                // outside 1..9 are ignored.
                when (param.id) {
                    // Every id except 5 hides the seek bar, so the bar stays visible only while
                    // rotation was the last tool tapped.
                    1 -> {
                        fragment.viewModel.frameItems.value = param
                        ViewUtils.hide(fragment.binding.clSeekbar)
                    }
                    2 -> {
                        fragment.viewModel.fontItems.value = param
                        ViewUtils.hide(fragment.binding.clSeekbar)
                    }
                    3 -> {
                        fragment.viewModel.colorItems.value = param
                        ViewUtils.hide(fragment.binding.clSeekbar)
                    }
                    4 -> {
                        fragment.viewModel.filterItems.value = param
                        ViewUtils.hide(fragment.binding.clSeekbar)
                    }
                    5 -> {
                        // rotation item: show the rotation seek bar
                        ViewUtils.show(fragment.binding.clSeekbar)
                    }
                    6 -> {
                        fragment.viewModel.bottomMenuVisible.value = param
                        ViewUtils.hide(fragment.binding.clSeekbar)
                    }
                    7 -> {
                        fragment.viewModel.topMenuVisible.value = param
                        ViewUtils.hide(fragment.binding.clSeekbar)
                    }
                    8 -> {
                        fragment.viewModel.loadingVisible.value = param
                        ViewUtils.hide(fragment.binding.clSeekbar)
                    }
                    9 -> {
                        fragment.viewModel.adjustPanelVisible.value = param
                        ViewUtils.hide(fragment.binding.clSeekbar)
                    }
                }
                return Unit
            }
        }
    }
}
