/*
 * Click handler that toggles an underline setting on a text-editing fragment. When the flag is 0,
 * it flips the fragment's boolean, swaps the underline icon between selected and unselected, and
 * publishes a style copy with true or false in the slot other copies fill from getTextUnderLine.
 * Mode 0 works on the TextEditFragment in this package and posts through selectionEvent, then
 * posts TRUE to editorEvent. Any other mode works on app.editor.TextEditFragment, using its
 * isItalic flag and setting the style view model's textConfig and then shadowChanged. A nonzero
 * flag only shows the unselected icon.
 */
package app.editor.listener;

import android.view.View;

import app.config.TextConfig;
import app.ui.BaseFragment;

import com.raldalio.zoomcamera.camerahd.R;


import ui.binding.FragmentMenuTextBinding;

public final class UnderlineToggle 
implements kotlin.jvm.functions.Function1<Object, Object> {

    /**
     * Picks which fragment type owner is cast to and which view model receives the style.
     */
    public final int mode;
    /**
     * Fixed at construction, so a toggle built with a nonzero flag never changes the style.
     */
    public final int flag;
    public final BaseFragment owner;

    public UnderlineToggle(int flag, BaseFragment fragment, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.owner = fragment;
    }

    /**
     * Takes the clicked view as Object and returns Unit, matching Function1<Object, Object>.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // owner must really be this fragment type for the mode, or the cast throws
                // ClassCastException.
                TextEditFragment fragment = (TextEditFragment) owner;
                View view = (View) obj;
                int i2 = flag;
                if (i2 == 0) {
                    // The fragment field drives the toggle and the icon and style follow it, so
                    // each click reverses the previous one.
                    if (!fragment.isUnderlineEnabled) {
                        ((FragmentMenuTextBinding) fragment.getBinding()).styleUnderlineIcon.setImageResource(R.drawable.ic_under_line_select);
                        fragment.isUnderlineEnabled = true;
                        TextConfig style1 = fragment.getTextStyle();
                        // Only the sixth argument differs from the current style; every other
                        // field is passed back unchanged.
                        fragment.getTextViewModel().getSelectionEvent().postValue(style1.copy(
                                style1.getText(), style1.getTextFont(), style1.getTextSize(), style1.getTextColor(), style1.getTextBold(), true,
                                style1.getTextItalic(), style1.getTextAlign(), style1.getTextOpacity(), style1.getTextArc(), style1.getLetterSpacing(), style1.getTextColorShadow(),
                                style1.getTextRadiusShadow(), style1.getTextLeftShadow(), style1.getTextTopShadow(), style1.getTextRightShadow(), style1.getTextBottomShadow(), style1.getShadowOpacity(),
                                style1.getTextStrokeColor(), style1.getStrokeWidth(), style1.getStrokeItalic(), style1.getTextAlpha(), style1.getTextStyle(), style1.getTextShader(),
                                style1.getShaderName(), style1.getShaderPath(), style1.getColorDegree(), style1.getColorMap(), style1.getShadowAngle(), style1.getShadowX(),
                                style1.getShadowY()));
                    } else {
                        ((FragmentMenuTextBinding) fragment.getBinding()).styleUnderlineIcon.setImageResource(R.drawable.ic_under_line_unselect);
                        fragment.isUnderlineEnabled = false;
                        TextConfig style2 = fragment.getTextStyle();
                        fragment.getTextViewModel().getSelectionEvent().postValue(style2.copy(
                                style2.getText(), style2.getTextFont(), style2.getTextSize(), style2.getTextColor(), style2.getTextBold(), false,
                                style2.getTextItalic(), style2.getTextAlign(), style2.getTextOpacity(), style2.getTextArc(), style2.getLetterSpacing(), style2.getTextColorShadow(),
                                style2.getTextRadiusShadow(), style2.getTextLeftShadow(), style2.getTextTopShadow(), style2.getTextRightShadow(), style2.getTextBottomShadow(), style2.getShadowOpacity(),
                                style2.getTextStrokeColor(), style2.getStrokeWidth(), style2.getStrokeItalic(), style2.getTextAlpha(), style2.getTextStyle(), style2.getTextShader(),
                                style2.getShaderName(), style2.getShaderPath(), style2.getColorDegree(), style2.getColorMap(), style2.getShadowAngle(), style2.getShadowX(),
                                style2.getShadowY()));
                    }
                    // Posted after either direction of the flip, once per click with flag 0.
                    fragment.getTextViewModel().getEditorEvent().postValue(Boolean.TRUE);
                } else {
                    ((FragmentMenuTextBinding) fragment.getBinding()).styleUnderlineIcon.setImageResource(R.drawable.ic_under_line_unselect);
                }
                // Unit is returned on every path through mode 0, whether or not anything toggled.
                return kotlin.Unit.INSTANCE;

            default:
                app.editor.TextEditFragment fragment2 = (app.editor.TextEditFragment) owner;
                View view2 = (View) obj;

                int i3 = flag;
                // As in mode 0, any flag other than 0 only resets the icon.
                if (i3 == 0) {
                    // Here the toggle state is isItalic, while the copy changes the same sixth
                    // slot as in mode 0 and getTextItalic is passed back unchanged.
                    if (!fragment2.isItalic) {
                        ((FragmentMenuTextBinding) fragment2.getBinding()).styleUnderlineIcon.setImageResource(R.drawable.ic_under_line_select);
                        fragment2.isItalic = true;
                        // The style comes from getCurrentStyle and goes to textConfig through
                        // setValue rather than a selection event.
                        TextConfig style3 = fragment2.getCurrentStyle();
                        fragment2.getStyleViewModel().textConfig.setValue(style3.copy(
                                style3.getText(), style3.getTextFont(), style3.getTextSize(), style3.getTextColor(), style3.getTextBold(), true,
                                style3.getTextItalic(), style3.getTextAlign(), style3.getTextOpacity(), style3.getTextArc(), style3.getLetterSpacing(), style3.getTextColorShadow(),
                                style3.getTextRadiusShadow(), style3.getTextLeftShadow(), style3.getTextTopShadow(), style3.getTextRightShadow(), style3.getTextBottomShadow(), style3.getShadowOpacity(),
                                style3.getTextStrokeColor(), style3.getStrokeWidth(), style3.getStrokeItalic(), style3.getTextAlpha(), style3.getTextStyle(), style3.getTextShader(),
                                style3.getShaderName(), style3.getShaderPath(), style3.getColorDegree(), style3.getColorMap(), style3.getShadowAngle(), style3.getShadowX(),
                                style3.getShadowY()));
                    } else {
                        ((FragmentMenuTextBinding) fragment2.getBinding()).styleUnderlineIcon.setImageResource(R.drawable.ic_under_line_unselect);
                        fragment2.isItalic = false;
                        TextConfig style4 = fragment2.getCurrentStyle();
                        fragment2.getStyleViewModel().textConfig.setValue(style4.copy(
                                style4.getText(), style4.getTextFont(), style4.getTextSize(), style4.getTextColor(), style4.getTextBold(), false,
                                style4.getTextItalic(), style4.getTextAlign(), style4.getTextOpacity(), style4.getTextArc(), style4.getLetterSpacing(), style4.getTextColorShadow(),
                                style4.getTextRadiusShadow(), style4.getTextLeftShadow(), style4.getTextTopShadow(), style4.getTextRightShadow(), style4.getTextBottomShadow(), style4.getShadowOpacity(),
                                style4.getTextStrokeColor(), style4.getStrokeWidth(), style4.getStrokeItalic(), style4.getTextAlpha(), style4.getTextStyle(), style4.getTextShader(),
                                style4.getShaderName(), style4.getShaderPath(), style4.getColorDegree(), style4.getColorMap(), style4.getShadowAngle(), style4.getShadowX(),
                                style4.getShadowY()));
                    }
                    // Set after textConfig, in both directions of the flip.
                    fragment2.getStyleViewModel().shadowChanged.setValue(Boolean.TRUE);
                } else {
                    ((FragmentMenuTextBinding) fragment2.getBinding()).styleUnderlineIcon.setImageResource(R.drawable.ic_under_line_unselect);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
