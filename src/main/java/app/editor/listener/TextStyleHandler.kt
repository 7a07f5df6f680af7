package app.editor.listener

import android.graphics.Paint
import android.util.Log
import app.model.EditMode
import com.raldalio.zoomcamera.camerahd.R

/**
 * One callback whose behaviour is chosen by index when it is built. The expected type of value
 * depends on that index, and every branch returns Unit.
 */
class TextStyleHandler(private val index: Int, private val controller: TextEditFragment) :
    (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (index) {
            0 -> {
                // A copy of the initial style is sent to styleCallback and published. hasChanges
                // is cleared before closeEvent fires, so closing sees no pending edits.
                val style = controller.initialTextStyle.copy()
                controller.textViewModel.styleCallback?.invoke(style)
                controller.textViewModel.textStyleData.k(style)
                controller.textViewModel.hasChanges.k(false)
                controller.textViewModel.closeEvent.k(Unit)
            }

            1 -> {
                // The rotation panel is rebound only while in ROTATION mode; in any other mode
                // this index does nothing.
                if (controller.editMode === EditMode.ROTATION) {
                    controller.bindRotationPanel()
                }
            }

            2 -> {
                // A null color is ignored; a non-Int value throws ClassCastException.
                val color = value as Int?
                if (color != null) {
                    // The mode's ordinal decides which color of the style gets the picked color
                    when (controller.editMode.ordinal) {
                        // Only ordinals 3, 6 and 8 apply the color; any other mode drops it.
                        // Reordering EditMode entries changes which property receives it.
                        3 -> controller.textViewModel.textStyleData.k(
                            controller.textStyle.copy(
                                textColor = color
                            )
                        )

                        6 -> controller.textViewModel.textStyleData.k(
                            controller.textStyle.copy(
                                strokeColor = color
                            )
                        )

                        8 -> controller.textViewModel.textStyleData.k(
                            controller.textStyle.copy(
                                textColorShadow = color
                            )
                        )
                    }
                }
            }

            3 -> {
                // value must be a non-null String; a null value makes this cast throw.
                val textResult = value as String
                controller.textViewModel.textStyleData.k(
                    controller.textStyle.copy(
                        text = textResult
                    )
                )
                controller.textViewModel.hasChanges.k(true)
            }

            4 -> {
                controller.resetSizeTabs()
                controller.binding.strokeColorLayout.show2()
                controller.binding.strokeColorText.setTextColor(controller.selectedColor)
            }

            5 -> {
                controller.showColorPicker(ColorType.STROKE_COLOR)
            }

            // A strokeColor of 0 is a fully transparent ARGB color, so the stroke disappears while
            // strokeWidth is kept.
            6 -> {
                controller.textViewModel.textStyleData.k(
                    controller.textStyle.copy(
                        strokeColor = 0
                    )
                )
                controller.textViewModel.hasChanges.k(true)
            }

            7 -> {
                controller.resetSizeTabs()
                controller.binding.strokeWidthLayout.show2()
                controller.binding.strokeWidthText.setTextColor(controller.selectedColor)
                // The width is truncated before scaling, so a strokeWidth of 2.7f displays "20",
                // not "27".
                controller.binding.strokeWidthNumberText.text =
                    (controller.textStyle.strokeWidth.toInt() * 10).toString()
            }

            8 -> {
                controller.textViewModel.editTextEvent.k(true)
            }

            9 -> {
                controller.textViewModel.closeEvent.k(Unit)
            }

            10 -> {
                controller.showColorPicker(ColorType.TEXT_COLOR)
            }

            // -16777216 is 0xFF000000, opaque black, the same value as Color.BLACK.
            11 -> {
                controller.textViewModel.textStyleData.k(
                    controller.textStyle.copy(
                        textColor = -16777216
                    )
                )
                controller.textViewModel.hasChanges.k(true)
            }

            12 -> {
                controller.textViewModel.editTextEvent.k(true)
            }

            13 -> {
                if (controller.context != null) {
                    // Logging depends on context being present; the tab switch below runs either
                    // way.
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_ANGLE_CHOOSE")
                }
                controller.resetShadowTabs()
                controller.binding.shadowAngleLayout.show2()
                controller.binding.shadowAngleText.setTextColor(controller.selectedColor)
            }

            14 -> {
                controller.textViewModel.editTextEvent.k(true)
            }

            15 -> {
                if (controller.context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_BLUR_CHOOSE")
                }
                controller.resetShadowTabs()
                controller.binding.shadowBlurLayout.show2()
                controller.binding.shadowBlurText.setTextColor(controller.selectedColor)
            }

            16 -> {
                if (controller.context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_COLOR_CHOOSE")
                }
                controller.resetShadowTabs()
                controller.binding.shadowColorLayout.show2()
                controller.binding.shadowColorText.setTextColor(controller.selectedColor)
            }

            17 -> {
                if (controller.context != null) {
                    Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_OPACITY_CHOOSE")
                }
                controller.resetShadowTabs()
                controller.binding.shadowOpacityLayout.show2()
                controller.binding.shadowOpacityText.setTextColor(controller.selectedColor)
            }

            // Indices 18 to 21 put a 20f offset on one side (left, top, right, bottom in turn) and
            // 5f on the others. A radius of 1f or less becomes 2f; for example 0.5f becomes 2f,
            // while 3f is kept.
            18 -> {
                val radius =
                    if (controller.textStyle.textRadiusShadow > 1.0f) controller.textStyle.textRadiusShadow else 2.0f
                controller.textViewModel.textStyleData.k(
                    controller.textStyle.copy(
                        textColorShadow = controller.textStyle.textColorShadow,
                        textRadiusShadow = radius,
                        shadowLeft = 20.0f,
                        shadowTop = 5.0f,
                        shadowRight = 5.0f,
                        shadowBottom = 5.0f
                    )
                )
                controller.textViewModel.hasChanges.k(true)
            }

            19 -> {
                val radius =
                    if (controller.textStyle.textRadiusShadow > 1.0f) controller.textStyle.textRadiusShadow else 2.0f
                controller.textViewModel.textStyleData.k(
                    controller.textStyle.copy(
                        textColorShadow = controller.textStyle.textColorShadow,
                        textRadiusShadow = radius,
                        shadowLeft = 5.0f,
                        shadowTop = 20.0f,
                        shadowRight = 5.0f,
                        shadowBottom = 5.0f
                    )
                )
                controller.textViewModel.hasChanges.k(true)
            }

            20 -> {
                val radius =
                    if (controller.textStyle.textRadiusShadow > 1.0f) controller.textStyle.textRadiusShadow else 2.0f
                controller.textViewModel.textStyleData.k(
                    controller.textStyle.copy(
                        textColorShadow = controller.textStyle.textColorShadow,
                        textRadiusShadow = radius,
                        shadowLeft = 5.0f,
                        shadowTop = 5.0f,
                        shadowRight = 20.0f,
                        shadowBottom = 5.0f
                    )
                )
                controller.textViewModel.hasChanges.k(true)
            }

            21 -> {
                val radius =
                    if (controller.textStyle.textRadiusShadow > 1.0f) controller.textStyle.textRadiusShadow else 2.0f
                controller.textViewModel.textStyleData.k(
                    controller.textStyle.copy(
                        textColorShadow = controller.textStyle.textColorShadow,
                        textRadiusShadow = radius,
                        shadowLeft = 5.0f,
                        shadowTop = 5.0f,
                        shadowRight = 5.0f,
                        shadowBottom = 20.0f
                    )
                )
                controller.textViewModel.hasChanges.k(true)
            }

            22 -> {
                controller.showColorPicker(ColorType.TEXT_SHADOW_COLOR)
            }

            23 -> {
                // Clearing an already cleared shadow neither republishes the style nor marks a
                // change.
                if (controller.textStyle.textColorShadow != 0) {
                    controller.textViewModel.textStyleData.k(
                        controller.textStyle.copy(
                            textColorShadow = 0
                        )
                    )
                    controller.textViewModel.hasChanges.k(true)
                }
            }

            24 -> {
                // The flag, the icon and textBold are switched together; hasChanges is set in both
                // directions.
                if (!controller.isBoldEnabled) {
                    controller.binding.styleBoldIcon.setImageResource(R.drawable.ic_bold_select)
                    controller.isBoldEnabled = true
                    controller.textViewModel.textStyleData.k(
                        controller.textStyle.copy(
                            textBold = true
                        )
                    )
                } else {
                    controller.binding.styleBoldIcon.setImageResource(R.drawable.ic_bold_unselect)
                    controller.isBoldEnabled = false
                    controller.textViewModel.textStyleData.k(
                        controller.textStyle.copy(
                            textBold = false
                        )
                    )
                }
                controller.textViewModel.hasChanges.k(true)
            }

            25 -> {
                if (!controller.isItalicEnabled) {
                    controller.binding.styleItalicIcon.setImageResource(R.drawable.ic_italic_select)
                    controller.isItalicEnabled = true
                    // italicSkew always follows textItalic, so the two never disagree after a
                    // toggle.
                    controller.textViewModel.textStyleData.k(
                        controller.textStyle.copy(
                            textItalic = true,
                            italicSkew = true
                        )
                    )
                } else {
                    controller.binding.styleItalicIcon.setImageResource(R.drawable.ic_italic_unselect)
                    controller.isItalicEnabled = false
                    controller.textViewModel.textStyleData.k(
                        controller.textStyle.copy(
                            textItalic = false,
                            italicSkew = false
                        )
                    )
                }
                controller.textViewModel.hasChanges.k(true)
            }

            26 -> {
                // All align icons are reset first, so only the chosen alignment shows as selected.
                controller.resetAlignIcons()
                controller.binding.alignLeftIcon.setImageResource(R.drawable.ic_align_left_select)
                controller.textViewModel.textStyleData.k(
                    controller.textStyle.copy(
                        hAlign = Paint.Align.LEFT
                    )
                )
                controller.textViewModel.hasChanges.k(true)
            }

            27 -> {
                controller.resetAlignIcons()
                controller.binding.alignCenterIcon.setImageResource(R.drawable.ic_align_center_select)
                controller.textViewModel.textStyleData.k(
                    controller.textStyle.copy(
                        hAlign = Paint.Align.CENTER
                    )
                )
                controller.textViewModel.hasChanges.k(true)
            }

            28 -> {
                controller.resetAlignIcons()
                controller.binding.alignRightIcon.setImageResource(R.drawable.ic_align_right_select)
                controller.textViewModel.textStyleData.k(
                    controller.textStyle.copy(
                        hAlign = Paint.Align.RIGHT
                    )
                )
                controller.textViewModel.hasChanges.k(true)
            }

            else -> {
                // Every index above 28 lands here. The list's element type is not checked by this
                // cast, and a null list is ignored.
                val p1 = value as List<StickerModel>?
                if (p1 != null) {
                    controller.bottomAdapter.submitList(p1)
                }
            }
        }
        return Unit
    }
}
