/*
 * Maps the text editor's seek bars onto the selected text's style. While dragging, most modes read
 * the fragment's current TextConfig, call copy with every field passed back except one replaced
 * value, and post the result as a selection event; some also refresh a number label. Mode 2 posts
 * a layer event instead and mode 5 posts a component event. On release every mode posts TRUE as
 * the editor event. Because copy takes all fields positionally, the argument slot of the replaced
 * value decides which property changes, so a reordered parameter list would edit the wrong
 * property.
 */
package app.editor.listener;

import android.graphics.Color;
import android.widget.SeekBar;

import android.util.Log;

import app.config.TextConfig;

import ui.binding.FragmentMenuTextBinding;

public final class EditSeekListener 
implements SeekBar.OnSeekBarChangeListener {

    /**
     * Picks the branch in both callbacks: 0 fills the getTextArc slot, 1 opacity, 2 the layer
     * event, 3 shadow color and opacity, 4 the getTextRadiusShadow slot, 5 the component event, 6
     * letter spacing, and any other value stroke width.
     */
    public final int mode;
    public final TextEditFragment owner;

    public EditSeekListener(TextEditFragment textEditFragment, int mode) {
        this.mode = mode;
        this.owner = textEditFragment;
    }

    private final void onTintChanged(SeekBar seekBar) {
    }

    private final void onStrokeChanged(SeekBar seekBar) {
    }

    private final void onShadowChanged(SeekBar seekBar) {
    }

    private final void onScaleChanged(SeekBar seekBar) {
    }

    private final void onTextSizeChanged(SeekBar seekBar) {
    }

    private final void onRotationChanged(SeekBar seekBar) {
    }

    private final void onBlurChanged(SeekBar seekBar) {
    }

    private final void onLetterSpacingChanged(SeekBar seekBar) {
    }

    /**
     * Runs on every progress change, including programmatic ones; only mode 2 checks fromUser, so
     * the other modes post a new style whenever the bar moves for any reason.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                TextEditFragment fragment = this.owner;
                // Read fresh on each event, so the copy starts from whatever the fragment returns
                // at that moment.
                TextConfig style1 = fragment.getTextStyle();
                // Progress maps linearly onto -360..360 and is truncated to int, then placed in
                // the slot other branches fill from getTextArc: 0 gives -360, 50 gives 0 and 75
                // gives 180.
                fragment.getTextViewModel().getSelectionEvent().postValue(style1.copy(style1.getText(), style1.getTextFont(), style1.getTextSize(), style1.getTextColor(),
                        style1.getTextBold(), style1.getTextUnderLine(), style1.getTextItalic(),
                        style1.getTextAlign(), style1.getTextOpacity(),
                        (int) (progress / 100.0f * 720.0f - 360.0f), style1.getLetterSpacing(),
                        style1.getTextColorShadow(), style1.getTextRadiusShadow(),
                        style1.getTextLeftShadow(), style1.getTextTopShadow(),
                        style1.getTextRightShadow(), style1.getTextBottomShadow(),
                        style1.getShadowOpacity(), style1.getTextStrokeColor(),
                        style1.getStrokeWidth(), style1.getStrokeItalic(), style1.getTextAlpha(), style1.getTextStyle(), style1.getTextShader(), style1.getShaderName(), style1.getShaderPath(), style1.getColorDegree(), style1.getColorMap(), style1.getShadowAngle(), style1.getShadowX(), style1.getShadowY()));
                return;
            case 1:
                TextEditFragment fragment2 = this.owner;
                // Progress 0 and 1 both show 0 and set opacity 1, so the opacity passed in never
                // drops below 1; from 2 up the raw progress is used for both the label and the
                // opacity.
                if (progress == 0 || progress == 1) {
                    ((FragmentMenuTextBinding) fragment2.getBinding()).opacityNumberText.setText("0");
                    TextConfig style2 = fragment2.getTextStyle();
                    fragment2.getTextViewModel().getSelectionEvent().postValue(style2.copy(style2.getText(), style2.getTextFont(), style2.getTextSize(), style2.getTextColor(),
                            style2.getTextBold(), style2.getTextUnderLine(), style2.getTextItalic(),
                            style2.getTextAlign(), 1, style2.getTextArc(), style2.getLetterSpacing(),
                            style2.getTextColorShadow(), style2.getTextRadiusShadow(),
                            style2.getTextLeftShadow(), style2.getTextTopShadow(),
                            style2.getTextRightShadow(), style2.getTextBottomShadow(),
                            style2.getShadowOpacity(), style2.getTextStrokeColor(),
                            style2.getStrokeWidth(), style2.getStrokeItalic(), style2.getTextAlpha(), style2.getTextStyle(), style2.getTextShader(), style2.getShaderName(), style2.getShaderPath(), style2.getColorDegree(), style2.getColorMap(), style2.getShadowAngle(), style2.getShadowX(), style2.getShadowY()));
                    return;
                }
                ((FragmentMenuTextBinding) fragment2.getBinding()).opacityNumberText.setText(String.valueOf(progress));
                TextConfig style3 = fragment2.getTextStyle();
                fragment2.getTextViewModel().getSelectionEvent().postValue(style3.copy(style3.getText(), style3.getTextFont(), style3.getTextSize(), style3.getTextColor(),
                        style3.getTextBold(), style3.getTextUnderLine(), style3.getTextItalic(),
                        style3.getTextAlign(), progress, style3.getTextArc(),
                        style3.getLetterSpacing(), style3.getTextColorShadow(),
                        style3.getTextRadiusShadow(), style3.getTextLeftShadow(),
                        style3.getTextTopShadow(), style3.getTextRightShadow(),
                        style3.getTextBottomShadow(), style3.getShadowOpacity(),
                        style3.getTextStrokeColor(), style3.getStrokeWidth(), style3.getStrokeItalic(), style3.getTextAlpha(), style3.getTextStyle(), style3.getTextShader(), style3.getShaderName(), style3.getShaderPath(), style3.getColorDegree(), style3.getColorMap(), style3.getShadowAngle(), style3.getShadowX(), style3.getShadowY()));
                return;
            case 2:
                TextEditFragment fragment3 = this.owner;
                // Only user drags post, so programmatic setProgress calls move the bar without
                // emitting a layer event; the log line runs either way.
                if (fromUser) {
                    // Progress 180 posts 0 and progress 0 posts -180.
                    fragment3.getTextViewModel().getLayerEvent().postValue(Float.valueOf(((float) progress) - 180.0f));
                }
                Log.d("SeekBar", "progress = " + progress);
                return;
            case 3:
                // Integer scaling onto 0..255: progress 50 gives 127 and 100 gives 255.
                int alpha = (progress * 255) / 100;
                TextEditFragment fragment4 = this.owner;
                // Only the red, green and blue of the current shadow color are kept. The new alpha
                // replaces its alpha and is also passed in the shadow opacity slot, while the
                // label shows the raw progress, not the 0..255 alpha.
                int i2 = fragment4.getTextStyle().getTextColorShadow();
                TextConfig style4 = fragment4.getTextStyle();
                fragment4.getTextViewModel().getSelectionEvent().postValue(style4.copy(style4.getText(), style4.getTextFont(), style4.getTextSize(), style4.getTextColor(),
                        style4.getTextBold(), style4.getTextUnderLine(), style4.getTextItalic(),
                        style4.getTextAlign(), style4.getTextOpacity(), style4.getTextArc(),
                        style4.getLetterSpacing(),
                        Color.argb(alpha, Color.red(i2), Color.green(i2), Color.blue(i2)),
                        style4.getTextRadiusShadow(), style4.getTextLeftShadow(),
                        style4.getTextTopShadow(), style4.getTextRightShadow(),
                        style4.getTextBottomShadow(), alpha, style4.getTextStrokeColor(),
                        style4.getStrokeWidth(), style4.getStrokeItalic(), style4.getTextAlpha(), style4.getTextStyle(), style4.getTextShader(), style4.getShaderName(), style4.getShaderPath(), style4.getColorDegree(), style4.getColorMap(), style4.getShadowAngle(), style4.getShadowX(), style4.getShadowY()));
                ((FragmentMenuTextBinding) fragment4.getBinding()).shadowOpacityNumberText.setText(String.valueOf(progress));
                return;
            case 4:
                TextEditFragment fragment5 = this.owner;
                float f3 = fragment5.maxSize;
                float f4 = fragment5.minSize;
                // Linear map from minSize to maxSize; for example minSize 0, maxSize 25 and
                // progress 40 give 10.
                float f5 = (progress / 100.0f) * (f3 - f4) + f4;
                // Progress 0 yields exactly minSize and fails this check, so nothing is posted
                // then, and if maxSize equals minSize nothing is ever posted; the label still
                // updates in both cases.
                if (f5 > f4) {
                    TextConfig style5 = fragment5.getTextStyle();
                    fragment5.getTextViewModel().getSelectionEvent().postValue(style5.copy(style5.getText(), style5.getTextFont(), style5.getTextSize(), style5.getTextColor(),
                            style5.getTextBold(), style5.getTextUnderLine(), style5.getTextItalic(),
                            style5.getTextAlign(), style5.getTextOpacity(), style5.getTextArc(),
                            style5.getLetterSpacing(), style5.getTextColorShadow(), f5,
                            style5.getTextLeftShadow(), style5.getTextTopShadow(),
                            style5.getTextRightShadow(), style5.getTextBottomShadow(),
                            style5.getShadowOpacity(), style5.getTextStrokeColor(),
                            style5.getStrokeWidth(), style5.getStrokeItalic(), style5.getTextAlpha(), style5.getTextStyle(), style5.getTextShader(), style5.getShaderName(), style5.getShaderPath(), style5.getColorDegree(), style5.getColorMap(), style5.getShadowAngle(), style5.getShadowX(), style5.getShadowY()));
                }
                ((FragmentMenuTextBinding) fragment5.getBinding()).blurNumberText.setText(String.valueOf(progress));
                return;
            case 5:
                // Progress 75 gives 0.75, which is posted as a bare float rather than inside a
                // style copy.
                float scaleFactor = progress / 100.0f;
                TextEditFragment fragment6 = this.owner;
                // The label then shows rint of the scale times 100 with a floor of 1, so progress
                // 0 posts 0 but shows 1.
                fragment6.getTextViewModel().getComponentEvent().postValue(scaleFactor);
                ((FragmentMenuTextBinding) fragment6.getBinding()).sizeNumberText.setText(String.valueOf(Math.max(1, (int) ((float) Math.rint(scaleFactor * 100)))));
                return;
            case 6:
                TextEditFragment fragment7 = this.owner;
                TextConfig style6 = fragment7.getTextStyle();
                // Letter spacing runs from -0.2 at progress 0, through 0 at 50, to 0.2 at 100.
                fragment7.getTextViewModel().getSelectionEvent().postValue(style6.copy(style6.getText(), style6.getTextFont(), style6.getTextSize(), style6.getTextColor(),
                        style6.getTextBold(), style6.getTextUnderLine(), style6.getTextItalic(),
                        style6.getTextAlign(), style6.getTextOpacity(), style6.getTextArc(),
                        (progress / 100.0f - 0.5f) * 0.4f, style6.getTextColorShadow(),
                        style6.getTextRadiusShadow(), style6.getTextLeftShadow(),
                        style6.getTextTopShadow(), style6.getTextRightShadow(),
                        style6.getTextBottomShadow(), style6.getShadowOpacity(),
                        style6.getTextStrokeColor(), style6.getStrokeWidth(), style6.getStrokeItalic(), style6.getTextAlpha(), style6.getTextStyle(), style6.getTextShader(), style6.getShaderName(), style6.getShaderPath(), style6.getColorDegree(), style6.getColorMap(), style6.getShadowAngle(), style6.getShadowX(), style6.getShadowY()));
                return;
            default:
                // Progress 37 gives 3.7. The label rounds after multiplying, so it shows 37.
                float f6 = (float) progress / 10;
                TextEditFragment fragment8 = this.owner;
                TextConfig style7 = fragment8.getTextStyle();
                // f6 fills the slot the other copies fill from getStrokeWidth.
                fragment8.getTextViewModel().getSelectionEvent().postValue(style7.copy(style7.getText(), style7.getTextFont(), style7.getTextSize(), style7.getTextColor(),
                        style7.getTextBold(), style7.getTextUnderLine(), style7.getTextItalic(),
                        style7.getTextAlign(), style7.getTextOpacity(), style7.getTextArc(),
                        style7.getLetterSpacing(), style7.getTextColorShadow(),
                        style7.getTextRadiusShadow(), style7.getTextLeftShadow(),
                        style7.getTextTopShadow(), style7.getTextRightShadow(),
                        style7.getTextBottomShadow(), style7.getShadowOpacity(),
                        style7.getTextStrokeColor(), f6, style7.getStrokeItalic(), style7.getTextAlpha(), style7.getTextStyle(), style7.getTextShader(), style7.getShaderName(), style7.getShaderPath(), style7.getColorDegree(), style7.getColorMap(), style7.getShadowAngle(), style7.getShadowX(), style7.getShadowY()));
                ((FragmentMenuTextBinding) fragment8.getBinding()).strokeWidthNumberText.setText(String.valueOf(Math.round(f6 * 10)));
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Every mode posts the same TRUE editor event, which marks the end of a drag whichever
        // property changed.
        switch (mode) {
            case 0:
                this.owner.getTextViewModel().getEditorEvent().postValue(Boolean.TRUE);
                return;
            case 1:
                this.owner.getTextViewModel().getEditorEvent().postValue(Boolean.TRUE);
                return;
            case 2:
                this.owner.getTextViewModel().getEditorEvent().postValue(Boolean.TRUE);
                return;
            case 3:
                this.owner.getTextViewModel().getEditorEvent().postValue(Boolean.TRUE);
                return;
            case 4:
                this.owner.getTextViewModel().getEditorEvent().postValue(Boolean.TRUE);
                return;
            case 5:
                this.owner.getTextViewModel().getEditorEvent().postValue(Boolean.TRUE);
                return;
            case 6:
                this.owner.getTextViewModel().getEditorEvent().postValue(Boolean.TRUE);
                return;
            default:
                this.owner.getTextViewModel().getEditorEvent().postValue(Boolean.TRUE);
                return;
        }
    }
}
