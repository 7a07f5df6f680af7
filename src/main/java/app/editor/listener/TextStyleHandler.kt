/*
 * Dispatches the text editor's button and picker callbacks by the index fixed at construction,
 * with a value whose type depends on that index. Most branches read the current style from
 * controller.getTextStyle(), post a modified copy to textViewModel.selectionEvent and then post
 * true to editorEvent. Others open a color dialog for a ColorTarget, show one settings layout with
 * its label tinted in selectedColor, or post to editTextEvent or styleEvent. The bold and italic
 * toggles keep their on state in the controller's isBoldEnabled and isItalicEnabled flags, not in
 * the style. Index 0 restores initialTextStyle, and indexes outside 0 to 28 submit a list to
 * bottomAdapter.
 */
package app.editor.listener

import android.graphics.Paint
import android.util.Log
import app.model.EditMode
import app.model.ItemBottomModel
import extensions.show
import com.raldalio.zoomcamera.camerahd.R
import kotlin.math.roundToInt

/**
 * As with TextListHandler, the index picks the when branch on every call and never changes.
 */
class TextStyleHandler(private val index: Int, private val controller: TextEditFragment) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                // A fresh copy of initialTextStyle is handed out, not the stored object; it goes
                // to actionListener when one is set and becomes the selection, and editorEvent
                // gets false instead of the true the editing branches post.
                val style = controller.initialTextStyle.copy()
                controller.textViewModel.actionListener?.invoke(style)
                controller.textViewModel.selectionEvent.postValue(style)
                controller.textViewModel.editorEvent.postValue(false)
                controller.textViewModel.styleEvent.postValue(Unit)
            }

            1 -> {
                // Only ROTATION mode rebinds; in any other mode this callback does nothing.
                if (controller.editMode === EditMode.ROTATION) {
                    controller.bindRotation()
                }
            }

            2 -> {
                // A null color posts nothing.
                val color = value as Int?
                if (color != null) {
                    // The mode's ordinal decides which color of the style gets the picked color
                    when (controller.editMode.ordinal) {
                        // Ordinals other than 3, 6 and 8 drop the color, and this branch posts no
                        // editorEvent after the selection.
                        3 -> controller.textViewModel.selectionEvent.postValue(
                            controller.getTextStyle().copy(
                                textColor = color
                            )
                        )

                        6 -> controller.textViewModel.selectionEvent.postValue(
                            controller.getTextStyle().copy(
                                textStrokeColor = color
                            )
                        )

                        8 -> controller.textViewModel.selectionEvent.postValue(
                            controller.getTextStyle().copy(
                                textColorShadow = color
                            )
                        )
                    }
                }
            }

            3 -> {
                // A non-null String is required; a null or non-String value throws at this cast.
                val textResult = value as String
                controller.textViewModel.selectionEvent.postValue(
                    controller.getTextStyle().copy(
                        text = textResult
                    )
                )
                controller.textViewModel.editorEvent.postValue(true)
            }

            4 -> {
                // The reset runs before the show and the label tint, so this tab's settings are
                // the last ones applied.
                controller.resetSizeTabs()
                controller.binding.strokeColorLayout.show()
                controller.binding.strokeColorText.setTextColor(controller.selectedColor)
            }

            5 -> {
                controller.showDialog(ColorTarget.STROKE_COLOR)
            }

            6 -> {
                // Writes 0 as the stroke color whatever the current value is.
                controller.textViewModel.selectionEvent.postValue(
                    controller.getTextStyle().copy(
                        textStrokeColor = 0
                    )
                )
                controller.textViewModel.editorEvent.postValue(true)
            }

            7 -> {
                controller.resetSizeTabs()
                controller.binding.strokeWidthLayout.show()
                // roundToInt rounds a half up, so a strokeWidth of 0.25f shows 3.
                controller.binding.strokeWidthText.setTextColor(controller.selectedColor)
                // The width is scaled before rounding, so a strokeWidth of 2.7f displays "27".
                controller.binding.strokeWidthNumberText.text =
                    (controller.getTextStyle().strokeWidth * 10).roundToInt().toString()
            }

            8 -> {
                // Branches 8, 12 and 14 each only post true to editTextEvent.
                controller.textViewModel.editTextEvent.postValue(true)
            }

            9 -> {
                // Posts to styleEvent alone, the same event branch 0 ends with.
                controller.textViewModel.styleEvent.postValue(Unit)
            }

            10 -> {
                // Branches 5, 10 and 22 differ only in the ColorTarget passed to showDialog.
                controller.showDialog(ColorTarget.TEXT_COLOR)
            }

            11 -> {
                // The text color is replaced by a fixed value regardless of the current one.
                controller.textViewModel.selectionEvent.postValue(
                    controller.getTextStyle().copy(
                        textColor = -16777216
                    )
                )
                controller.textViewModel.editorEvent.postValue(true)
            }

            12 -> {
                controller.textViewModel.editTextEvent.postValue(true)
            }

            13 -> {
                // The log is written only while the fragment has a context; the panel switch below
                // runs either way.
                if (controller.context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_ANGLE_CHOOSE")
                }
                // The shadow tabs call resetTextTabs, while the stroke tabs in branches 4 and 7
                // call resetSizeTabs.
                controller.resetTextTabs()
                controller.binding.shadowAngleLayout.show()
                controller.binding.shadowAngleText.setTextColor(controller.selectedColor)
            }

            14 -> {
                controller.textViewModel.editTextEvent.postValue(true)
            }

            15 -> {
                if (controller.context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_BLUR_CHOOSE")
                }
                controller.resetTextTabs()
                controller.binding.shadowBlurLayout.show()
                controller.binding.shadowBlurText.setTextColor(controller.selectedColor)
            }

            16 -> {
                if (controller.context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_COLOR_CHOOSE")
                }
                controller.resetTextTabs()
                controller.binding.shadowColorLayout.show()
                controller.binding.shadowColorText.setTextColor(controller.selectedColor)
            }

            17 -> {
                if (controller.context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_OPACITY_CHOOSE")
                }
                controller.resetTextTabs()
                controller.binding.shadowOpacityLayout.show()
                controller.binding.shadowOpacityText.setTextColor(controller.selectedColor)
            }

            18 -> {
                // A shadow radius of 1.0f or less is raised to 2.0f, e.g. 0.5f becomes 2.0f while
                // 3.0f is kept. The chosen side gets offset 20.0f and the other three 5.0f;
                // branches 19 to 21 do the same for top, right and bottom. textColorShadow is
                // copied over unchanged, so these branches never alter the shadow color.
                val radius =
                    if (controller.getTextStyle().textRadiusShadow > 1.0f) controller.getTextStyle().textRadiusShadow else 2.0f
                controller.textViewModel.selectionEvent.postValue(
                    controller.getTextStyle().copy(
                        textColorShadow = controller.getTextStyle().textColorShadow,
                        textRadiusShadow = radius,
                        textLeftShadow = 20.0f,
                        textTopShadow = 5.0f,
                        textRightShadow = 5.0f,
                        textBottomShadow = 5.0f
                    )
                )
                controller.textViewModel.editorEvent.postValue(true)
            }

            19 -> {
                val radius =
                    if (controller.getTextStyle().textRadiusShadow > 1.0f) controller.getTextStyle().textRadiusShadow else 2.0f
                controller.textViewModel.selectionEvent.postValue(
                    controller.getTextStyle().copy(
                        textColorShadow = controller.getTextStyle().textColorShadow,
                        textRadiusShadow = radius,
                        textLeftShadow = 5.0f,
                        textTopShadow = 20.0f,
                        textRightShadow = 5.0f,
                        textBottomShadow = 5.0f
                    )
                )
                controller.textViewModel.editorEvent.postValue(true)
            }

            20 -> {
                val radius =
                    if (controller.getTextStyle().textRadiusShadow > 1.0f) controller.getTextStyle().textRadiusShadow else 2.0f
                controller.textViewModel.selectionEvent.postValue(
                    controller.getTextStyle().copy(
                        textColorShadow = controller.getTextStyle().textColorShadow,
                        textRadiusShadow = radius,
                        textLeftShadow = 5.0f,
                        textTopShadow = 5.0f,
                        textRightShadow = 20.0f,
                        textBottomShadow = 5.0f
                    )
                )
                controller.textViewModel.editorEvent.postValue(true)
            }

            21 -> {
                val radius =
                    if (controller.getTextStyle().textRadiusShadow > 1.0f) controller.getTextStyle().textRadiusShadow else 2.0f
                controller.textViewModel.selectionEvent.postValue(
                    controller.getTextStyle().copy(
                        textColorShadow = controller.getTextStyle().textColorShadow,
                        textRadiusShadow = radius,
                        textLeftShadow = 5.0f,
                        textTopShadow = 5.0f,
                        textRightShadow = 5.0f,
                        textBottomShadow = 20.0f
                    )
                )
                controller.textViewModel.editorEvent.postValue(true)
            }

            22 -> {
                controller.showDialog(ColorTarget.TEXT_SHADOW_COLOR)
            }

            23 -> {
                // Posts only when the shadow color is not already 0, so a repeated tap sends no
                // event.
                if (controller.getTextStyle().textColorShadow != 0) {
                    controller.textViewModel.selectionEvent.postValue(
                        controller.getTextStyle().copy(
                            textColorShadow = 0
                        )
                    )
                    controller.textViewModel.editorEvent.postValue(true)
                }
            }

            24 -> {
                // The toggle reads isBoldEnabled, not textBold; TextListHandler sets the flag from
                // the style when it re-syncs, and until then a tap writes the flag's opposite into
                // the style.
                if (!controller.isBoldEnabled) {
                    controller.binding.styleBoldIcon.setImageResource(R.drawable.ic_bold_select)
                    controller.isBoldEnabled = true
                    controller.textViewModel.selectionEvent.postValue(
                        controller.getTextStyle().copy(
                            textBold = true
                        )
                    )
                } else {
                    controller.binding.styleBoldIcon.setImageResource(R.drawable.ic_bold_unselect)
                    controller.isBoldEnabled = false
                    controller.textViewModel.selectionEvent.postValue(
                        controller.getTextStyle().copy(
                            textBold = false
                        )
                    )
                }
                controller.textViewModel.editorEvent.postValue(true)
            }

            25 -> {
                if (!controller.isItalicEnabled) {
                    controller.binding.styleItalicIcon.setImageResource(R.drawable.ic_italic_select)
                    controller.isItalicEnabled = true
                    // textItalic and strokeItalic are always set together here, so they get the
                    // same value from this toggle.
                    controller.textViewModel.selectionEvent.postValue(
                        controller.getTextStyle().copy(
                            textItalic = true,
                            strokeItalic = true
                        )
                    )
                } else {
                    controller.binding.styleItalicIcon.setImageResource(R.drawable.ic_italic_unselect)
                    controller.isItalicEnabled = false
                    controller.textViewModel.selectionEvent.postValue(
                        controller.getTextStyle().copy(
                            textItalic = false,
                            strokeItalic = false
                        )
                    )
                }
                controller.textViewModel.editorEvent.postValue(true)
            }

            26 -> {
                // The reset runs before the chosen icon is set, so its selected image is the last
                // one applied; branches 27 and 28 follow the same order.
                controller.resetAlignIcons()
                controller.binding.alignLeftIcon.setImageResource(R.drawable.ic_align_left_select)
                controller.textViewModel.selectionEvent.postValue(
                    controller.getTextStyle().copy(
                        textAlign = Paint.Align.LEFT
                    )
                )
                controller.textViewModel.editorEvent.postValue(true)
            }

            27 -> {
                controller.resetAlignIcons()
                controller.binding.alignCenterIcon.setImageResource(R.drawable.ic_align_center_select)
                controller.textViewModel.selectionEvent.postValue(
                    controller.getTextStyle().copy(
                        textAlign = Paint.Align.CENTER
                    )
                )
                controller.textViewModel.editorEvent.postValue(true)
            }

            28 -> {
                controller.resetAlignIcons()
                controller.binding.alignRightIcon.setImageResource(R.drawable.ic_align_right_select)
                controller.textViewModel.selectionEvent.postValue(
                    controller.getTextStyle().copy(
                        textAlign = Paint.Align.RIGHT
                    )
                )
                controller.textViewModel.editorEvent.postValue(true)
            }

            else -> {
                // Every index not matched above lands here, including negative ones. A null list
                // is ignored, and the cast checks only that the value is a List, not the type of
                // its elements.
                val p1 = value as List<ItemBottomModel>?
                if (p1 != null) {
                    controller.bottomAdapter.submitList(p1)
                }
            }
        }
        return Unit
    }
}
