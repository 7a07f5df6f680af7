/*
 * Turns one click or picker callback from the text-style menu into an edit of the current text
 * style and its menu state, choosing the action by an index fixed when the handler is built. Most
 * branches make a changed copy of owner.currentStyle and publish it through
 * owner.styleViewModel.textConfigLive. They then set panel and toolbar flags in the same view
 * model and move the bg_stroke_selected background so that only one icon of a sibling group keeps
 * it. The argument's type depends on the index: picker branches take a nullable Int color, index 2
 * takes a String, and the rest cast it to View.
 */
package app.editor

import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import android.view.View
import app.editor.listener.ColorTarget as CaptureMode
import app.model.EditMode
import app.ui.BaseFragment
import com.raldalio.zoomcamera.camerahd.R
import androidx.core.content.ContextCompat as ContextColors
import ui.binding.FragmentMenuTextBinding

/**
 * Works as a plain function, so one instance per control can be passed wherever an (Any?) -> Any?
 * callback is expected; owner supplies every piece of state the branches read or change.
 */
class EditorClickHandler(val owner: TextEditFragment, index : Int) : (Any?) -> Any? {
    /**
     * Holds the constructor argument as a public property; invoke reads it on every call, so one
     * instance always runs the same branch.
     */
    val index = index

    /**
     * Both the input and the result are untyped, so a wrong argument shows up only at run time as
     * a failed cast inside the chosen branch. The return value is always Unit.
     */
    override fun invoke(arg: Any?): Any? {
        // Indexes 0 to 28 have their own branches, and every other value, negative ones included,
        // goes to the else branch.
        when (index) {
            0 -> {
                // Does nothing in any other edit mode.
                if (owner.editMode == EditMode.ROTATION) {
                    owner.showRotationControls()
                }
            }
            1 -> {
                // The cast accepts null, which skips the update below; a non-null value that is
                // not an Int throws.
                val color = arg as Int?
                // Applies the newly picked color to the part being edited
                Log.d(
                    "EditviewModel",
                    "Text color ${owner.styleViewModel.textColorLive.value}"
                )
                if (color != null) {
                        // One picker color is routed by the current edit mode: TEXT_STROKE sets
                        // strokeColor, COLORS sets textColor and TEXT_SHADOW_COLOR sets
                        // textColorShadow. In any other mode the color is dropped. The log above
                        // reads textColorLive before any of these writes.
                        when (owner.editMode) {
                            EditMode.TEXT_STROKE -> {
                                owner.styleViewModel.textConfigLive.value = owner.currentStyle.copy(strokeColor = color)
                            }
                            EditMode.COLORS -> {
                                owner.styleViewModel.textConfigLive.value = owner.currentStyle.copy(textColor = color)
                            }

                            EditMode.TEXT_SHADOW_COLOR -> {
                                owner.styleViewModel.textConfigLive.value = owner.currentStyle.copy(textColorShadow = color)
                            }
                            else -> { }
                        }
                    }
            }
            2 -> {
                // A null or non-String argument throws here, so the caller must pass the finished
                // text.
                val textResult = arg as String
                // copy changes only texts, and every other style field carries over from
                // currentStyle.
                owner.styleViewModel.textConfigLive.value = owner.currentStyle.copy(texts = textResult)
                owner.styleViewModel.toolbarVisibleLive.value = true
            }
            3 -> {
                // Unlike index 1, this picker always writes the shadow color, whatever the edit
                // mode is.
                val color = arg as Int?
                Log.d("siuu_iuem", "selectedTextStrokePicker $color")

                if (color != null) {
                    owner.styleViewModel.textConfigLive.value = owner.currentStyle.copy(textColorShadow = color)
                }
            }
            4 -> {
                // Removes the shadow only when one is set
                if (owner.currentStyle.textColorShadow != 0) {
                    // A shadow color of 0 is fully transparent, and the check above treats it as
                    // "no shadow". If the shadow is already 0, nothing below runs, so the icons
                    // keep their current backgrounds.
                    owner.styleViewModel.textConfigLive.value = owner.currentStyle.copy(textColorShadow = 0)
                    owner.styleViewModel.toolbarVisibleLive.value = true
                    owner.styleViewModel.shadowPanelLive.value = false

                    // "None" gets the selected background and the two other shadow icons are
                    // cleared, which leaves one marked icon in the group.
                    val background = ContextColors.getDrawable(owner.requireContext(), R.drawable.bg_stroke_selected)
                    (owner.binding as FragmentMenuTextBinding).shadowNoneIcon.background = background
                    (owner.binding as FragmentMenuTextBinding).editShadowColorIcon.background = null
                    (owner.binding as FragmentMenuTextBinding).shadowColorIcon.background = null
                }
            }
            5 -> {
                // This and every later branch except 23 and 28 cast arg to View, so a null or
                // non-View argument throws before any state changes.
                val view = arg as View
                // Opens the shadow panel and marks the edit-shadow icon as selected, clearing the
                // None and Color icons.
                owner.styleViewModel.shadowPanelLive.value = true
                val background = ContextColors.getDrawable(owner.requireContext(), R.drawable.bg_stroke_selected)
                (owner.binding as FragmentMenuTextBinding).editShadowColorIcon.background = background
                (owner.binding as FragmentMenuTextBinding).shadowNoneIcon.background = null
                (owner.binding as FragmentMenuTextBinding).shadowColorIcon.background = null
            }
            6 -> {
                val view = arg as View
                // Closes the shadow panel, then resets the shadow tools before showing the angle
                // layout. Because show2 runs after the reset, the angle layout is the one left
                // shown.
                owner.styleViewModel.shadowPanelLive.value = false
                // The log line runs only while the fragment has a context.
                owner.context
                    ?.let { Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_ANGLE_CHOOSE") }
                owner.resetShadowTools()
                BaseFragment.show2((owner.binding as FragmentMenuTextBinding).shadowAngleLayout)
                (owner.binding as FragmentMenuTextBinding).shadowAngleText.setTextColor( owner.highlightColor)
            }
            7 -> {
                val view = arg as View
                // Works like the angle branch but shows the blur layout and highlights its label.
                owner.styleViewModel.shadowPanelLive.value = false
                owner.context?.let { Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_BLUR_CHOOSE") }
                owner.resetShadowTools()
                BaseFragment.show2((owner.binding as FragmentMenuTextBinding).shadowBlurLayout)
                (owner.binding as FragmentMenuTextBinding).shadowBlurText.setTextColor( owner.highlightColor)
            }
            8 -> {
                val view = arg as View
                // Unlike the angle, blur and opacity branches, this one leaves shadowPanelLive
                // unchanged before switching to the color layout.
                owner.context
                    ?.let { Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_COLOR_CHOOSE") }
                owner.resetShadowTools()
                BaseFragment.show2((owner.binding as FragmentMenuTextBinding).shadowColorLayout)
                (owner.binding as FragmentMenuTextBinding).shadowColorText.setTextColor( owner.highlightColor)
            }
            9 -> {
                val view = arg as View
                // Works like the angle branch but shows the opacity layout and highlights its
                // label.
                owner.styleViewModel.shadowPanelLive.value = false
                owner.context
                    ?.let { Log.d("TAG", "bindView:EVENT_NAME_CREATE_SHADOW_TEXT_OPACITY_CHOOSE") }
                owner.resetShadowTools()
                BaseFragment.show2((owner.binding as FragmentMenuTextBinding).shadowOpacityLayout)
                (owner.binding as FragmentMenuTextBinding).shadowOpacityText.setTextColor( owner.highlightColor)
            }
            10 -> {
                val view = arg as View
                // Shadow offset toward the left
                val radiusShadowBlur = if (owner.currentStyle.textRadiusShadow > 1f)
                    // Keeps the blur radius when it is above 1, otherwise raises it to 2. For
                    // example, 0.5 becomes 2f, exactly 1f also becomes 2f because the test is
                    // strict, and 3.5 stays 3.5.
                    owner.currentStyle.textRadiusShadow else 2f

                // The chosen side gets 20f and the other three get 5f. textColorShadow is passed
                // back unchanged, so only the radius and offsets move.
                owner.styleViewModel.textConfigLive.value =
                    owner.currentStyle.copy(
                        textColorShadow = owner.currentStyle.textColorShadow,
                        textRadiusShadow = radiusShadowBlur,
                        radiusShadowLeft = 20f,
                        radiusShadowTop = 5f,
                        radiusShadowRight = 5f,
                        radiusShadowBottom = 5f
                    )

                // Shows the toolbar again and marks the left icon, clearing the other three angle
                // icons.
                owner.styleViewModel.toolbarVisibleLive.value = true
                val background = ContextColors.getDrawable(owner.requireContext(), R.drawable.bg_stroke_selected)
                (owner.binding as FragmentMenuTextBinding).angleLeftIcon.background = background
                (owner.binding as FragmentMenuTextBinding).angleTopIcon.background = null
                (owner.binding as FragmentMenuTextBinding).angleRightIcon.background = null
                (owner.binding as FragmentMenuTextBinding).angleBottomIcon.background = null
            }
            11 -> {
                val radiusShadowBlur = if (owner.currentStyle.textRadiusShadow > 1f)
                    owner.currentStyle.textRadiusShadow else 2f

                // Same rule as the left branch, with 20f on the top side.
                owner.styleViewModel.textConfigLive.value =
                    owner.currentStyle.copy(
                        textColorShadow = owner.currentStyle.textColorShadow,
                        textRadiusShadow = radiusShadowBlur,
                        radiusShadowLeft = 5f,
                        radiusShadowTop = 20f,
                        radiusShadowRight = 5f,
                        radiusShadowBottom = 5f
                    )

                owner.styleViewModel.toolbarVisibleLive.value = true
                val background = ContextColors.getDrawable(owner.requireContext(), R.drawable.bg_stroke_selected)
                (owner.binding as FragmentMenuTextBinding).angleTopIcon.background = background
                (owner.binding as FragmentMenuTextBinding).angleLeftIcon.background = null
                (owner.binding as FragmentMenuTextBinding).angleRightIcon.background = null
                (owner.binding as FragmentMenuTextBinding).angleBottomIcon.background = null
            }
            12 -> {
                val radiusShadowBlur = if (owner.currentStyle.textRadiusShadow > 1f)
                    owner.currentStyle.textRadiusShadow else 2f

                // Same rule as the left branch, with 20f on the right side.
                owner.styleViewModel.textConfigLive.value =
                    owner.currentStyle.copy(
                        textColorShadow = owner.currentStyle.textColorShadow,
                        textRadiusShadow = radiusShadowBlur,
                        radiusShadowLeft = 5f,
                        radiusShadowTop = 5f,
                        radiusShadowRight = 20f,
                        radiusShadowBottom = 5f
                    )

                owner.styleViewModel.toolbarVisibleLive.value = true
                val background = ContextColors.getDrawable(owner.requireContext(), R.drawable.bg_stroke_selected)
                (owner.binding as FragmentMenuTextBinding).angleRightIcon.background = background
                (owner.binding as FragmentMenuTextBinding).angleTopIcon.background = null
                (owner.binding as FragmentMenuTextBinding).angleLeftIcon.background = null
                (owner.binding as FragmentMenuTextBinding).angleBottomIcon.background = null
            }
            13 -> {
                val radiusShadowBlur = if (owner.currentStyle.textRadiusShadow > 1f)
                    owner.currentStyle.textRadiusShadow else 2f

                // Same rule as the left branch, with 20f on the bottom side.
                owner.styleViewModel.textConfigLive.value =
                    owner.currentStyle.copy(
                        textColorShadow = owner.currentStyle.textColorShadow,
                        textRadiusShadow = radiusShadowBlur,
                        radiusShadowLeft = 5f,
                        radiusShadowTop = 5f,
                        radiusShadowRight = 5f,
                        radiusShadowBottom = 20f
                    )

                owner.styleViewModel.toolbarVisibleLive.value = true
                val background = ContextColors.getDrawable(owner.requireContext(), R.drawable.bg_stroke_selected)
                (owner.binding as FragmentMenuTextBinding).angleBottomIcon.background = background
                (owner.binding as FragmentMenuTextBinding).angleTopIcon.background = null
                (owner.binding as FragmentMenuTextBinding).angleLeftIcon.background = null
                (owner.binding as FragmentMenuTextBinding).angleRightIcon.background = null
            }
            14 -> {
                val view = arg as View
                owner.styleViewModel.shadowPanelLive.value = false
                // Closes the shadow panel before opening the picker in TEXT_SHADOW_COLOR mode. The
                // picked color arrives through a picker branch such as index 3 or index 1.
                owner.showColorPicker(CaptureMode.TEXT_SHADOW_COLOR)
                val background = ContextColors.getDrawable(owner.requireContext(), R.drawable.bg_stroke_selected)
                (owner.binding as FragmentMenuTextBinding).shadowColorIcon.background = background
                (owner.binding as FragmentMenuTextBinding).editShadowColorIcon.background = null
                (owner.binding as FragmentMenuTextBinding).shadowNoneIcon.background = null
            }
            15 -> {
                val view = arg as View
                // resetAlignIcons runs before the new icon is set, so whatever that call changes
                // cannot overwrite the selection made next. The same order holds for center and
                // right.
                owner.resetAlignIcons()
                (owner.binding as FragmentMenuTextBinding).alignLeftIcon.setImageResource(R.drawable.ic_align_left_select)
                // Only textAlignment changes; the other style fields are copied from currentStyle.
                owner.styleViewModel.textConfigLive.value = owner.currentStyle.copy(textAlignment = Paint.Align.LEFT)
                owner.styleViewModel.toolbarVisibleLive.value = true
            }
            16 -> {
                val view = arg as View
                owner.resetAlignIcons()
                (owner.binding as FragmentMenuTextBinding).alignCenterIcon.setImageResource(R.drawable.ic_align_center_select)
                owner.styleViewModel.textConfigLive.value = owner.currentStyle.copy(textAlignment = Paint.Align.CENTER)
                owner.styleViewModel.toolbarVisibleLive.value = true
            }
            17 -> {
                val view = arg as View
                owner.resetAlignIcons()
                (owner.binding as FragmentMenuTextBinding).alignRightIcon.setImageResource(R.drawable.ic_align_right_select)
                owner.styleViewModel.textConfigLive.value = owner.currentStyle.copy(textAlignment = Paint.Align.RIGHT)
                owner.styleViewModel.toolbarVisibleLive.value = true
            }
            18 -> {
                val view = arg as View
                // Flips owner.isBold and writes it into the style. For example, false turns the
                // icon to its selected image and sets isBoldText true, and a second click reverses
                // both.
                if (!owner.isBold) {
                    (owner.binding as FragmentMenuTextBinding).styleBoldIcon.setImageResource(R.drawable.ic_bold_select)
                    owner.isBold = true
                    owner.styleViewModel.textConfigLive.value = owner.currentStyle.copy(isBoldText = owner.isBold)
                } else {
                    (owner.binding as FragmentMenuTextBinding).styleBoldIcon.setImageResource(R.drawable.ic_bold_unselect)
                    owner.isBold = false
                    owner.styleViewModel.textConfigLive.value = owner.currentStyle.copy(isBoldText = owner.isBold)
                }
                owner.styleViewModel.toolbarVisibleLive.value = true
            }
            19 -> {
                val view = arg as View
                // One flag, owner.isUnderline, drives the italic icon and sets both
                // isUnderlineText and isItalicText to the same value.
                if (!owner.isUnderline) {
                    (owner.binding as FragmentMenuTextBinding).styleItalicIcon.setImageResource(R.drawable.ic_italic_select)
                    owner.isUnderline = true
                    owner.styleViewModel.textConfigLive.value = owner.currentStyle.copy(
                        isUnderlineText = owner.isUnderline,
                        isItalicText = owner.isUnderline
                    )
                } else {
                    (owner.binding as FragmentMenuTextBinding).styleItalicIcon.setImageResource(R.drawable.ic_italic_unselect)
                    owner.isUnderline = false
                    owner.styleViewModel.textConfigLive.value = owner.currentStyle.copy(
                        isUnderlineText = owner.isUnderline,
                        isItalicText = owner.isUnderline
                    )
                }
                owner.styleViewModel.toolbarVisibleLive.value = true
            }
            20 -> {
                val view = arg as View
                // Closes the "None | Edit | Color" panel
                owner.styleViewModel.strokePanelLive.value = false

                // Shows the stroke color layer, as in the shadow flow
                owner.resetSpacingTools()
                // Resets with resetSpacingTools, not resetShadowTools, and only then shows the
                // stroke color layout, so that layout is the one left shown.
                BaseFragment.show2((owner.binding as FragmentMenuTextBinding).strokeColorLayout)

                (owner.binding as FragmentMenuTextBinding).strokeColorText
                    .setTextColor(owner.highlightColor)
            }
            21 -> {
                val view = arg as View
                owner.styleViewModel.strokePanelLive.value = false
                // Closes the stroke panel and opens the picker in STROKE_COLOR mode. The chosen
                // color comes back through index 23 or index 1.
                owner.showColorPicker(CaptureMode.STROKE_COLOR)
                val background = ContextColors.getDrawable(owner.requireContext(), R.drawable.bg_stroke_selected)
                (owner.binding as FragmentMenuTextBinding).strokeColorIcon.background = background
                (owner.binding as FragmentMenuTextBinding).editStrokeColorIcon.background = null
                (owner.binding as FragmentMenuTextBinding).strokeNoneIcon.background = null
            }
            22 -> {
                val view = arg as View
                // Sets the stroke color to 0 and marks the None icon, clearing the edit and color
                // stroke icons.
                owner.styleViewModel.strokePanelLive.value = false
                owner.styleViewModel.textConfigLive.value =
                    owner.currentStyle.copy(
                        strokeColor = 0 // None stroke
                    )
                owner.styleViewModel.toolbarVisibleLive.value = true
                val background = ContextColors.getDrawable(owner.requireContext(), R.drawable.bg_stroke_selected)
                (owner.binding as FragmentMenuTextBinding).strokeNoneIcon.background = background
                (owner.binding as FragmentMenuTextBinding).editStrokeColorIcon.background = null
                (owner.binding as FragmentMenuTextBinding).strokeColorIcon.background = null
            }
            23 -> {
                val color = arg as Int?
                Log.d("siuu_iuem", "selectedTextStrokePicker $color")
                // A null color leaves the style as it is, and a non-null value that is not an Int
                // throws at the cast above.
                if (color != null) {
                    owner.styleViewModel.textConfigLive.value =
                        owner.currentStyle.copy(strokeColor = color)
                }
            }
            24 -> {
                val view = arg as View
                // Clears the other spacing tools before the stroke width layout is shown.
                owner.resetSpacingTools()
                // The width label shows strokeWidth multiplied by ten and rounded. For example,
                // 2.7 shows "27".
                BaseFragment.show2((owner.binding as FragmentMenuTextBinding).strokeWidthLayout)
                (owner.binding as FragmentMenuTextBinding).strokeWidthText.setTextColor(owner.highlightColor)
                (owner.binding as FragmentMenuTextBinding).strokeWidthNumberText.text =  Math.round(owner.currentStyle.strokeWidth * 10).toString()
            }
            25 -> {
                val view = arg as View
                // Opens the stroke panel and marks the edit-stroke icon as selected.
                owner.styleViewModel.strokePanelLive.value = true

                val background = ContextColors.getDrawable(owner.requireContext(), R.drawable.bg_stroke_selected)
                (owner.binding as FragmentMenuTextBinding).editStrokeColorIcon.background = background
                (owner.binding as FragmentMenuTextBinding).strokeNoneIcon.background = null
                (owner.binding as FragmentMenuTextBinding).strokeColorIcon.background = null
            }
            26 -> {
                val view = arg as View
                // postValue queues the change on the main thread, so editPanelLive updates after
                // this handler returns, not at once as with value.
                owner.styleViewModel.editPanelLive.postValue(false)
                // The picker opens in TEXT_COLOR mode, and a chosen color returns through index 28
                // or index 1.
                owner.showColorPicker(CaptureMode.TEXT_COLOR)
                val background = ContextColors.getDrawable(owner.requireContext(), R.drawable.bg_stroke_selected)
                (owner.binding as FragmentMenuTextBinding).colorIcon.background = background
                (owner.binding as FragmentMenuTextBinding).editColorIcon.background = null
                (owner.binding as FragmentMenuTextBinding).colorNoneIcon.background = null
            }
            27 -> {
                val view = arg as View
                owner.styleViewModel.editPanelLive.postValue(false)
                // Unlike stroke and shadow, where "None" writes 0, text color "None" falls back to
                // Color.BLACK so the text stays visible.
                owner.styleViewModel.textConfigLive.value =
                    owner.currentStyle.copy(textColor = Color.BLACK)
                owner.styleViewModel.toolbarVisibleLive.value = true
                val background = ContextColors.getDrawable(owner.requireContext(), R.drawable.bg_stroke_selected)
                (owner.binding as FragmentMenuTextBinding).colorNoneIcon.background = background
                (owner.binding as FragmentMenuTextBinding).editColorIcon.background = null
                (owner.binding as FragmentMenuTextBinding).colorIcon.background = null
            }
            28 -> {
                // A null color leaves textColor unchanged.
                val color = arg as Int?

                if (color != null) {
                    owner.styleViewModel.textConfigLive.value = owner.currentStyle.copy(textColor = color)
                }
            }
            else -> {
                val view = arg as View
                // Opens the edit-color panel with value, so the log on the next line already reads
                // true; indexes 26 and 27 close the same panel with postValue instead.
                owner.styleViewModel.editPanelLive.value = true
                Log.d("ivEditColor","ivEditColor ${owner.styleViewModel.editPanelLive.value}" )
                val background = ContextColors.getDrawable(owner.requireContext(), R.drawable.bg_stroke_selected)
                (owner.binding as FragmentMenuTextBinding).editColorIcon.background = background
                (owner.binding as FragmentMenuTextBinding).colorNoneIcon.background = null
                (owner.binding as FragmentMenuTextBinding).colorIcon.background = null
            }
        }
        // Every branch falls through to this line, because the result of the when is never used.
        return Unit
    }
}
