/*
 * Reacts to one of three callbacks, picked by the index fixed at construction, each called with an
 * untyped value. Index 0 takes a FontModel list, marks the fonts whose fontName equals the current
 * style's textFont and submits the list to fontAdapter. Index 1 takes a Boolean; when it is true
 * outside EDIT mode, it re-syncs the font list, the bold, underline and italic flags and icons,
 * and the spacing bar from getTextStyle(). Any other index rebinds the size panel in SIZE mode.
 * All state lives in the TextEditFragment controller.
 */
package app.editor.listener

import app.model.EditMode
import app.model.FontModel
import com.raldalio.zoomcamera.camerahd.R

/**
 * One instance serves a single index for its whole life, and the function type lets it be passed
 * wherever a (Any?) -> Unit callback is expected.
 */
class TextListHandler(private val index: Int, private val controller: TextEditFragment) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                // A null value fails at the !! below with a NullPointerException.
                var p1 = value as List<FontModel>?
                val textStyle = controller.getTextStyle()
                // Every font whose name equals textFont gets isSelect true and all others false;
                // copy leaves names and order as received.
                p1 = p1!!.map { it1: FontModel ->
                    val isSelect = it1.fontName == textStyle.textFont
                    it1.copy(
                        isSelect = isSelect
                    )
                }
                val currentStyle = controller.getTextStyle()
                // PositionTask gets the first matching position, or -1 when no font name equals
                // textFont.
                controller.fontAdapter.submitList(
                    p1,
                    PositionTask(
                        p1.indexOfFirst { item -> item.fontName == currentStyle.textFont },
                        controller,
                        0
                    )
                )
            }

            1 -> {
                // As in branch 0, a null value throws at the !! on the next line.
                val b = value as Boolean?
                if (b!!) {
                    if (controller.editMode !== EditMode.EDIT) {
                        controller.bindMode(controller.editMode)
                        if (controller.fontAdapter.currentList.isNotEmpty()) {
                            var p1 =
                                controller.fontAdapter.currentList
                            p1 = p1.map { it: FontModel ->
                                val fontName = it.fontName
                                val textFont = controller.getTextStyle().textFont
                                val equals = fontName == textFont
                                it.copy(
                                    isSelect = equals
                                )
                            }
                            // The PositionTask argument is evaluated before submitList runs, so
                            // indexOfFirst scans the list the adapter already holds; because copy
                            // changes only isSelect, that position is the same in the list being
                            // submitted.
                            controller.fontAdapter.submitList(
                                p1,
                                PositionTask(
                                    controller.fontAdapter.currentList
                                        .indexOfFirst { item ->
                                            controller.getTextStyle().textFont == item.fontName
                                        },
                                    controller,
                                    1
                                )
                            )
                        }
                        // These flags are what the bold, underline and italic toggles in
                        // TextStyleHandler read, so they are set from the style here together with
                        // their icons.
                        if (controller.getTextStyle().textBold) {
                            controller.isBoldEnabled = true
                            controller.binding.styleBoldIcon.setImageResource(R.drawable.ic_bold_select)
                        } else {
                            controller.isBoldEnabled = false
                            controller.binding.styleBoldIcon.setImageResource(R.drawable.ic_bold_unselect)
                        }
                        if (controller.getTextStyle().textUnderLine) {
                            controller.isUnderlineEnabled = true
                            controller.binding.styleUnderlineIcon.setImageResource(R.drawable.ic_under_line_select)
                        } else {
                            controller.isUnderlineEnabled = false
                            controller.binding.styleUnderlineIcon.setImageResource(R.drawable.ic_under_line_unselect)
                        }
                        if (controller.getTextStyle().textItalic) {
                            controller.isItalicEnabled = true
                            controller.binding.styleItalicIcon.setImageResource(R.drawable.ic_italic_select)
                        } else {
                            controller.isItalicEnabled = false
                            controller.binding.styleItalicIcon.setImageResource(R.drawable.ic_italic_unselect)
                        }
                        // letterSpacing is scaled by 100 and truncated, e.g. 0.057 becomes 5.
                        controller.binding.spacingProgressBar.setProgress((controller.getTextStyle().letterSpacing * 100).toInt())
                        controller.textViewModel.textPanelVisible.postValue(false)
                    }
                }
            }

            else -> {
                if (controller.editMode === EditMode.SIZE) {
                    controller.bindSizePanel()
                }
            }
        }
        return Unit
    }
}
