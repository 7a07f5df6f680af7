package app.editor

import android.graphics.Paint
import app.border.MainViewModel
import app.config.TextConfig

// The collage text panel's members under the names its click and callback dispatchers
// (EditorClickHandler, EditorCallback) use.
internal fun TextEditFragment.getFontAdapter() = fontAdapter
internal fun TextEditFragment.getSizeAdapter() = sizeAdapter

// The panel's style, its text colour, and the "style changed" flag (ClickHandler 5 and
// FontSelectionListener set it; the shadow tool's observer refreshes currentStyle from it).
internal val MainViewModel.textConfigLive get() = textConfig
internal val MainViewModel.textColorLive get() = textColor
internal val MainViewModel.toolbarVisibleLive get() = shadowChanged
internal val MainViewModel.styleChanged get() = shadowChanged

// The colour, stroke and shadow tools' "None | Edit | Color" panels, closed together on cancel
// and apply.
internal val MainViewModel.firstPanelVisible get() = editPanelLive
internal val MainViewModel.secondPanelVisible get() = strokePanelLive
internal val MainViewModel.thirdPanelVisible get() = shadowPanelLive

// Set when a text on the collage is picked (CollageSelectionHandler), after its style is in
// textConfig; the panel resyncs its controls from it and clears it.
internal val MainViewModel.refreshRequested get() = showEditControls

/** TextConfig.copy under the field names the dispatchers pass; the others keep their values. */
internal fun TextConfig.copy(
    texts: String = text,
    strokeColor: Int = textStrokeColor,
    textAlignment: Paint.Align = textAlign,
    isBoldText: Boolean = textBold,
    isUnderlineText: Boolean = textUnderLine,
    isItalicText: Boolean = textItalic,
    textColorShadow: Int = this.textColorShadow,
    textRadiusShadow: Float = this.textRadiusShadow,
    radiusShadowLeft: Float = textLeftShadow,
    radiusShadowTop: Float = textTopShadow,
    radiusShadowRight: Float = textRightShadow,
    radiusShadowBottom: Float = textBottomShadow,
) = copy(
    text = texts,
    textStrokeColor = strokeColor,
    textAlign = textAlignment,
    textBold = isBoldText,
    textUnderLine = isUnderlineText,
    textItalic = isItalicText,
    textColorShadow = textColorShadow,
    textRadiusShadow = textRadiusShadow,
    textLeftShadow = radiusShadowLeft,
    textTopShadow = radiusShadowTop,
    textRightShadow = radiusShadowRight,
    textBottomShadow = radiusShadowBottom,
)
