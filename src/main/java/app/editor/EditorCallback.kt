/*
 * Routes text-style editor events to one handler picked by kind, acting on the owning
 * TextEditFragment's styleViewModel, its two list adapters and its menu binding. Kind 0 cancels by
 * restoring textConfig from a copy of the initial config, and kind 1 posts applyEvent; both then
 * hide all three panels. Kinds 3 and 4 mark the FontModel whose fontName matches
 * currentStyle.textFont and resubmit the list with a ScrollToRunnable for that position. Kind 4
 * also mirrors bold, underline, italic and spacing from currentStyle into the fragment's flags and
 * menu icons.
 */
package app.editor

import android.view.View
import app.model.EditMode
import app.model.FontModel
import app.model.ItemBottomModel
import com.raldalio.zoomcamera.camerahd.R
import ui.binding.FragmentMenuTextBinding

class EditorCallback(
    private val owner: TextEditFragment,
    private val kind: Int,
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                val view = p1 as View?

                owner.styleViewModel.textConfig.value = owner.initialConfigHataki.copy()
                owner.styleViewModel.styleChanged.value = false
                owner.styleViewModel.cancelEvent.postValue(Unit)
                owner.styleViewModel.firstPanelVisible.postValue(false)
                owner.styleViewModel.secondPanelVisible.postValue(false)
                owner.styleViewModel.thirdPanelVisible.postValue(false)
            }

            1 -> {
                val view = p1 as View?
                owner.styleViewModel.applyEvent.postValue(Unit)
                owner.styleViewModel.firstPanelVisible.postValue(false)
                owner.styleViewModel.secondPanelVisible.postValue(false)
                owner.styleViewModel.thirdPanelVisible.postValue(false)
            }

            2 -> {
                val data = p1 as List<ItemBottomModel>?
                data?.let {
                    owner.getFontAdapter().submitList(it)
                }
                Unit
            }

            3 -> {
                val sizeList = p1 as List<FontModel>

                val current = owner.currentStyle.let { style ->
                    sizeList.map { item ->
                        item.copy(isSelect = item.fontName == style.textFont)
                    }
                }

                // indexOfFirst gives -1 when no font name matches textFont, and that value is
                // still passed on.
                val index = owner.currentStyle.let { f ->
                    current.indexOfFirst { it.fontName == f.textFont }
                }

                val adapter = owner.getSizeAdapter()
                val targetPosition = index

                // The last ScrollToRunnable argument is 1 here and 0 in kind 4.
                adapter.submitList(
                    current,
                    ScrollToRunnable(targetPosition, owner, 1)
                )
            }

            4 -> {
                val d = p1 as Boolean
                // This runs only when the flag is true and the mode is not EDIT; otherwise nothing
                // changes.
                if (d && owner.editMode != EditMode.EDIT) {
                    owner.showMode(owner.editMode)

                    val currentSize = owner.getSizeAdapter().currentList
                    // It is skipped on an empty size list, so no scroll is requested before fonts
                    // are loaded.
                    if (currentSize.isNotEmpty()) {
                        val current = currentSize.map { item ->
                            item.copy(isSelect = item.fontName == owner.currentStyle.textFont)
                        }

                        val index = currentSize.indexOfFirst { f ->
                            owner.currentStyle.textFont == f.fontName
                        }

                        val adapter = owner.getSizeAdapter()
                        val targetPosition = index

                        adapter.submitList(
                            current,
                            ScrollToRunnable(targetPosition, owner, 0)
                        )
                    }

                    // Each style flag sets the matching fragment field and swaps its icon between
                    // the select and unselect drawables.
                    if (owner.currentStyle.textBold) {
                        owner.isBold = true

                        val binding = owner.getBinding() as FragmentMenuTextBinding
                        binding.styleBoldIcon.setImageResource(R.drawable.ic_bold_select)
                    } else {
                        owner.isBold = false

                        val binding = owner.getBinding() as FragmentMenuTextBinding
                        binding.styleBoldIcon.setImageResource(R.drawable.ic_bold_unselect)
                    }

                    if (owner.currentStyle.textUnderLine) {
                        owner.isUnderline = true

                        val binding = owner.getBinding() as FragmentMenuTextBinding
                        binding.styleUnderlineIcon.setImageResource(R.drawable.ic_under_line_select)
                    } else {
                        owner.isUnderline = false

                        val binding = owner.getBinding() as FragmentMenuTextBinding
                        binding.styleUnderlineIcon.setImageResource(R.drawable.ic_under_line_unselect)
                    }

                    if (owner.currentStyle.textItalic) {
                        owner.isItalic = true

                        val binding = owner.getBinding() as FragmentMenuTextBinding
                        binding.styleItalicIcon.setImageResource(R.drawable.ic_italic_select)
                    } else {
                        owner.isItalic = false

                        val binding = owner.getBinding() as FragmentMenuTextBinding
                        binding.styleItalicIcon.setImageResource(R.drawable.ic_italic_unselect)
                    }

                    // set spacing
                    val spacing = (owner.currentStyle.letterSpacing * 100).toInt()
                    // letterSpacing is scaled by 100 and truncated, so 0.157 puts
                    // spacingProgressBar at 15.
                    val binding = owner.getBinding() as FragmentMenuTextBinding
                    binding.spacingProgressBar.setProgress(spacing)
                    // refreshRequested is reset to false once the controls reflect currentStyle.
                    owner.styleViewModel.refreshRequested.value = false
                }
                Unit
            }

            else -> {
                // Any other kind casts its argument to Float? and only shows the opacity controls
                // while editMode is SIZE.
                p1 as Float?

                if (owner.editMode == EditMode.SIZE) {
                    owner.showOpacityControls()
                }

                Unit
            }
        }
    }

}
