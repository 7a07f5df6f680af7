/*
 * Seek-bar listener that turns a slider position into one text-style value on the
 * TextEditFragment, with the mode choosing which one. Most branches read the current TextConfig,
 * rebuild it with copy so that a single argument changes, and set the result on the style view
 * model's textConfig. The rotation branch and the scale branch write to their own LiveData fields
 * instead. Several branches also show the progress in a label of the menu binding. Letting go of
 * the thumb sets shadowChanged to TRUE whatever the mode.
 */
package app.editor;

import android.graphics.Color;
import android.util.Log;
import android.widget.SeekBar;

import app.config.TextConfig;
import ui.binding.FragmentMenuTextBinding;

public final class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Cases 0 to 6 each have their own branch, and any other value falls through to the
     * stroke-width branch.
     */
    public final int mode;
    public final TextEditFragment owner;

    public FilterSeekBarListener(TextEditFragment textEditFragment, int mode) {
        this.mode = mode;
        this.owner = textEditFragment;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0:
                TextEditFragment textEditFragment = this.owner;
                TextConfig style0 = textEditFragment.getCurrentStyle();
                // Maps 0..100 linearly onto -360..360 and writes the result into the getTextArc
                // slot. 50 gives 0 and 75 gives 0.75*720 - 360 = 180; the int cast truncates
                // toward zero.
                textEditFragment.getStyleViewModel().textConfig.setValue(style0.copy(
                        style0.getText(), style0.getTextFont(), style0.getTextSize(), style0.getTextColor(), style0.getTextBold(), style0.getTextUnderLine(),
                        style0.getTextItalic(), style0.getTextAlign(), style0.getTextOpacity(), (int) (progress / 100.0f * 720.0f - 360.0f), style0.getLetterSpacing(), style0.getTextColorShadow(),
                        style0.getTextRadiusShadow(), style0.getTextLeftShadow(), style0.getTextTopShadow(), style0.getTextRightShadow(), style0.getTextBottomShadow(), style0.getShadowOpacity(),
                        style0.getTextStrokeColor(), style0.getStrokeWidth(), style0.getStrokeItalic(), style0.getTextAlpha(), style0.getTextStyle(), style0.getTextShader(),
                        style0.getShaderName(), style0.getShaderPath(), style0.getColorDegree(), style0.getColorMap(), style0.getShadowAngle(), style0.getShadowX(),
                        style0.getShadowY()));
                return;
            case 1:
                TextEditFragment textEditFragment2 = this.owner;
                // Progress 0 and 1 are both treated as the floor: the label shows "0" but the
                // stored opacity is 1, so the style never gets opacity 0. From 2 upward the label
                // and the stored value both equal progress.
                if (progress != 0 && progress != 1) {
                    ((FragmentMenuTextBinding) textEditFragment2.getBinding()).opacityNumberText.setText(String.valueOf(progress));
                    TextConfig style1 = textEditFragment2.getCurrentStyle();
                    textEditFragment2.getStyleViewModel().textConfig.setValue(style1.copy(
                            style1.getText(), style1.getTextFont(), style1.getTextSize(), style1.getTextColor(), style1.getTextBold(), style1.getTextUnderLine(),
                            style1.getTextItalic(), style1.getTextAlign(), progress, style1.getTextArc(), style1.getLetterSpacing(), style1.getTextColorShadow(),
                            style1.getTextRadiusShadow(), style1.getTextLeftShadow(), style1.getTextTopShadow(), style1.getTextRightShadow(), style1.getTextBottomShadow(), style1.getShadowOpacity(),
                            style1.getTextStrokeColor(), style1.getStrokeWidth(), style1.getStrokeItalic(), style1.getTextAlpha(), style1.getTextStyle(), style1.getTextShader(),
                            style1.getShaderName(), style1.getShaderPath(), style1.getColorDegree(), style1.getColorMap(), style1.getShadowAngle(), style1.getShadowX(),
                            style1.getShadowY()));
                } else {
                    ((FragmentMenuTextBinding) textEditFragment2.getBinding()).opacityNumberText.setText("0");
                    TextConfig style2 = textEditFragment2.getCurrentStyle();
                    // Same rebuild as the branch above, except that the opacity slot is fixed at
                    // 1.
                    textEditFragment2.getStyleViewModel().textConfig.setValue(style2.copy(
                            style2.getText(), style2.getTextFont(), style2.getTextSize(), style2.getTextColor(), style2.getTextBold(), style2.getTextUnderLine(),
                            style2.getTextItalic(), style2.getTextAlign(), 1, style2.getTextArc(), style2.getLetterSpacing(), style2.getTextColorShadow(),
                            style2.getTextRadiusShadow(), style2.getTextLeftShadow(), style2.getTextTopShadow(), style2.getTextRightShadow(), style2.getTextBottomShadow(), style2.getShadowOpacity(),
                            style2.getTextStrokeColor(), style2.getStrokeWidth(), style2.getStrokeItalic(), style2.getTextAlpha(), style2.getTextStyle(), style2.getTextShader(),
                            style2.getShaderName(), style2.getShaderPath(), style2.getColorDegree(), style2.getColorMap(), style2.getShadowAngle(), style2.getShadowX(),
                            style2.getShadowY()));
                }
                return;
            case 2:
                // Only user drags rotate the text, so setProgress calls made from code do not
                // write rotation back; the log line runs in both cases.
                if (fromUser) {
                    // The progress is offset by 180, so 180 gives 0 and 90 gives -90.
                    this.owner.getStyleViewModel().rotation.setValue(progress - 180.0f);
                }
                Log.d("SeekBar", "progress = " + progress);
                return;
            case 3:
                TextEditFragment textEditFragment3 = this.owner;
                float maxSize = textEditFragment3.maxSize;
                float minSize = textEditFragment3.minSize;
                // Linear map of 0..100 onto minSize..maxSize; for example, with minSize 0 and
                // maxSize 25, progress 40 gives 0.4*25 = 10.
                float size = progress / 100.0f * (maxSize - minSize) + minSize;
                // At progress 0, size equals minSize and the style is left as it is, but the label
                // below still updates. If maxSize is not above minSize, this branch never writes
                // the style.
                if (size > minSize) {
                    TextConfig style3 = textEditFragment3.getCurrentStyle();
                    // size goes into the getTextRadiusShadow slot, the thirteenth copy argument.
                    textEditFragment3.getStyleViewModel().textConfig.setValue(style3.copy(
                            style3.getText(), style3.getTextFont(), style3.getTextSize(), style3.getTextColor(), style3.getTextBold(), style3.getTextUnderLine(),
                            style3.getTextItalic(), style3.getTextAlign(), style3.getTextOpacity(), style3.getTextArc(), style3.getLetterSpacing(), style3.getTextColorShadow(),
                            size, style3.getTextLeftShadow(), style3.getTextTopShadow(), style3.getTextRightShadow(), style3.getTextBottomShadow(), style3.getShadowOpacity(),
                            style3.getTextStrokeColor(), style3.getStrokeWidth(), style3.getStrokeItalic(), style3.getTextAlpha(), style3.getTextStyle(), style3.getTextShader(),
                            style3.getShaderName(), style3.getShaderPath(), style3.getColorDegree(), style3.getColorMap(), style3.getShadowAngle(), style3.getShadowX(),
                            style3.getShadowY()));
                }
                ((FragmentMenuTextBinding) textEditFragment3.getBinding()).blurNumberText.setText(String.valueOf(progress));
                return;
            case 4:
                // Converts a percentage to 8-bit alpha with integer division: 50 gives 12750/100 =
                // 127, and 100 gives 255.
                int alpha = progress * 255 / 100;
                TextEditFragment fragment = this.owner;
                int color = fragment.getCurrentStyle().getTextColorShadow();
                // Keeps the shadow color's RGB and replaces only its alpha. The same alpha also
                // goes into the getShadowOpacity slot, so the two values stay in step.
                int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                TextConfig style4 = fragment.getCurrentStyle();
                fragment.getStyleViewModel().textConfig.setValue(style4.copy(
                        style4.getText(), style4.getTextFont(), style4.getTextSize(), style4.getTextColor(), style4.getTextBold(), style4.getTextUnderLine(),
                        style4.getTextItalic(), style4.getTextAlign(), style4.getTextOpacity(), style4.getTextArc(), style4.getLetterSpacing(), argb,
                        style4.getTextRadiusShadow(), style4.getTextLeftShadow(), style4.getTextTopShadow(), style4.getTextRightShadow(), style4.getTextBottomShadow(), alpha,
                        style4.getTextStrokeColor(), style4.getStrokeWidth(), style4.getStrokeItalic(), style4.getTextAlpha(), style4.getTextStyle(), style4.getTextShader(),
                        style4.getShaderName(), style4.getShaderPath(), style4.getColorDegree(), style4.getColorMap(), style4.getShadowAngle(), style4.getShadowX(),
                        style4.getShadowY()));
                ((FragmentMenuTextBinding) fragment.getBinding()).shadowOpacityNumberText.setText(String.valueOf(progress));
                return;
            case 5:
                // The scale is the progress as a fraction, so 25 becomes 0.25.
                float scale = progress / 100.0f;
                TextEditFragment fragment2 = this.owner;
                fragment2.getStyleViewModel().scaleProgress.setValue(scale);
                // Rounds the scale back to a percentage for the label and floors it at 1, so
                // progress 0 shows 1 while scaleProgress receives 0.
                int max = Math.max(1, (int) (float) Math.rint(scale * 100));
                ((FragmentMenuTextBinding) fragment2.getBinding()).sizeNumberText.setText(String.valueOf(max));
                return;
            case 6:
                TextEditFragment textEditFragment4 = this.owner;
                TextConfig style6 = textEditFragment4.getCurrentStyle();
                // Letter spacing is centred on 50: (progress/100 - 0.5) * 0.4 runs from -0.2 at 0
                // to 0.2 at 100, and 75 gives 0.1.
                textEditFragment4.getStyleViewModel().textConfig.setValue(style6.copy(
                        style6.getText(), style6.getTextFont(), style6.getTextSize(), style6.getTextColor(), style6.getTextBold(), style6.getTextUnderLine(),
                        style6.getTextItalic(), style6.getTextAlign(), style6.getTextOpacity(), style6.getTextArc(), (progress / 100.0f - 0.5f) * 0.4f, style6.getTextColorShadow(),
                        style6.getTextRadiusShadow(), style6.getTextLeftShadow(), style6.getTextTopShadow(), style6.getTextRightShadow(), style6.getTextBottomShadow(), style6.getShadowOpacity(),
                        style6.getTextStrokeColor(), style6.getStrokeWidth(), style6.getStrokeItalic(), style6.getTextAlpha(), style6.getTextStyle(), style6.getTextShader(),
                        style6.getShaderName(), style6.getShaderPath(), style6.getColorDegree(), style6.getColorMap(), style6.getShadowAngle(), style6.getShadowX(),
                        style6.getShadowY()));
                return;
            default:
                // Stroke width is progress in tenths, so 25 gives 2.5; the label multiplies back
                // by 10 and rounds, showing 25.
                float strokeWidth = (float) progress / 10;
                TextEditFragment textEditFragment5 = this.owner;
                TextConfig style7 = textEditFragment5.getCurrentStyle();
                textEditFragment5.getStyleViewModel().textConfig.setValue(style7.copy(
                        style7.getText(), style7.getTextFont(), style7.getTextSize(), style7.getTextColor(), style7.getTextBold(), style7.getTextUnderLine(),
                        style7.getTextItalic(), style7.getTextAlign(), style7.getTextOpacity(), style7.getTextArc(), style7.getLetterSpacing(), style7.getTextColorShadow(),
                        style7.getTextRadiusShadow(), style7.getTextLeftShadow(), style7.getTextTopShadow(), style7.getTextRightShadow(), style7.getTextBottomShadow(), style7.getShadowOpacity(),
                        style7.getTextStrokeColor(), strokeWidth, style7.getStrokeItalic(), style7.getTextAlpha(), style7.getTextStyle(), style7.getTextShader(),
                        style7.getShaderName(), style7.getShaderPath(), style7.getColorDegree(), style7.getColorMap(), style7.getShadowAngle(), style7.getShadowX(),
                        style7.getShadowY()));
                ((FragmentMenuTextBinding) textEditFragment5.getBinding()).strokeWidthNumberText.setText(String.valueOf(Math.round(strokeWidth * 10)));
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Runs on release in every mode, including modes that never touch the shadow, so observers
        // get one signal per drag rather than one per progress step.
        this.owner.getStyleViewModel().shadowChanged.setValue(Boolean.TRUE);
    }
}
