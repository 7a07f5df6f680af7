package app.editor.listener;

import android.graphics.Color;
import android.widget.SeekBar;

import model.TextStyle;

import ui.binding.FragmentMenuTextBinding;

/**
 * Mode picks the text property. The style and labels update live during the drag, and textChanged
 * is raised only when the drag stops.
 */
public final class EditSeekListener 
implements SeekBar.OnSeekBarChangeListener {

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

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                TextEditFragment fragment = this.owner;
                // Progress maps linearly onto -360..360 degrees: 50 gives 0 and 25 gives -180.
                fragment.getTextViewModel().textConfig.k(TextStyle.copy$default(fragment.getTextStyle(), null, null, 0, false, false, false, null, 0, (int) (progress / 100.0f * 720.0f - 360.0f), 0.0f, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, 0.0f, false, 2096639));
                return;
            case 1:
                TextEditFragment fragment2 = this.owner;
                // Progress 0 and 1 both store 1 but show "0", so the stored value never drops
                // below 1.
                if (progress == 0 || progress == 1) {
                    ((FragmentMenuTextBinding) fragment2.getBinding()).opacityNumberText.setText("0");
                    fragment2.getTextViewModel().textConfig.k(TextStyle.copy$default(fragment2.getTextStyle(), null, null, 0, false, false, false, null, 1, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, 0.0f, false, 2096895));
                    return;
                }
                ((FragmentMenuTextBinding) fragment2.getBinding()).opacityNumberText.setText(String.valueOf(progress));
                fragment2.getTextViewModel().textConfig.k(TextStyle.copy$default(fragment2.getTextStyle(), null, null, 0, false, false, false, null, progress, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, 0.0f, false, 2096895));
                return;
            case 2:
                TextEditFragment fragment3 = this.owner;
                // Only user drags publish a rotation; programmatic progress changes are just
                // logged. Progress 180 gives 0 degrees and 0 gives -180.
                if (fromUser) {
                    fragment3.getTextViewModel().rotation.k(Float.valueOf(((float) progress) - 180.0f));
                }
                com.applovin.impl.mediation.ads.e_2.r(progress, "progress = ", "SeekBar");
                return;
            case 3:
                // Integer scaling to 0..255: progress 50 gives alpha 127. The shadow colour keeps
                // its RGB and takes the new alpha, which is also stored separately.
                int alpha = (progress * 255) / 100;
                TextEditFragment fragment4 = this.owner;
                int i2 = fragment4.getTextStyle().textColorShadow;
                fragment4.getTextViewModel().textConfig.k(TextStyle.copy$default(fragment4.getTextStyle(), null, null, 0, false, false, false, null, 0, 0, 0.0f, Color.argb(alpha, Color.red(i2), Color.green(i2), Color.blue(i2)), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, alpha, 0, 0.0f, false, 1964031));
                ((FragmentMenuTextBinding) fragment4.getBinding()).shadowOpacityNumberText.setText(String.valueOf(progress));
                return;
            case 4:
                TextEditFragment fragment5 = this.owner;
                float f3 = fragment5.maxSize;
                float f4 = fragment5.minSize;
                // Interpolates between minSize and maxSize: with min 10 and max 30, progress 50
                // gives 20. At progress 0 the result equals minSize and is not published, but the
                // label still updates.
                float f5 = (progress / 100.0f) * (f3 - f4) + f4;
                if (f5 > f4) {
                    fragment5.getTextViewModel().textConfig.k(TextStyle.copy$default(fragment5.getTextStyle(), null, null, 0, false, false, false, null, 0, 0, 0.0f, 0, f5, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, 0.0f, false, 2093055));
                }
                ((FragmentMenuTextBinding) fragment5.getBinding()).blurNumberText.setText(String.valueOf(progress));
                return;
            case 5:
                float scaleFactor = progress / 100.0f;
                TextEditFragment fragment6 = this.owner;
                fragment6.getTextViewModel().scale.k(scaleFactor);
                ((FragmentMenuTextBinding) fragment6.getBinding()).sizeNumberText.setText(String.valueOf(Math.max(1, (int) ((float) Math.rint(scaleFactor * 100)))));
                return;
            case 6:
                TextEditFragment fragment7 = this.owner;
                // Centred on progress 50: 0 gives -0.2, 50 gives 0 and 100 gives 0.2.
                fragment7.getTextViewModel().textConfig.k(TextStyle.copy$default(fragment7.getTextStyle(), null, null, 0, false, false, false, null, 0, 0, (progress / 100.0f - 0.5f) * 0.4f, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, 0.0f, false, 2096127));
                return;
            default:
                // Progress 37 gives 3.7. The label truncates before multiplying, so it shows 30,
                // always a multiple of ten.
                float f6 = (float) progress / 10;
                TextEditFragment fragment8 = this.owner;
                fragment8.getTextViewModel().textConfig.k(TextStyle.copy$default(fragment8.getTextStyle(), null, null, 0, false, false, false, null, 0, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, f6, false, 1572863));
                ((FragmentMenuTextBinding) fragment8.getBinding()).strokeWidthNumberText.setText(String.valueOf(((int) f6) * 10));
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Every mode raises textChanged once per gesture, not once per progress step.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
                this.owner.getTextViewModel().textChanged.k(Boolean.TRUE);
                return;
            case 1:
                this.owner.getTextViewModel().textChanged.k(Boolean.TRUE);
                return;
            case 2:
                this.owner.getTextViewModel().textChanged.k(Boolean.TRUE);
                return;
            case 3:
                this.owner.getTextViewModel().textChanged.k(Boolean.TRUE);
                return;
            case 4:
                this.owner.getTextViewModel().textChanged.k(Boolean.TRUE);
                return;
            case 5:
                this.owner.getTextViewModel().textChanged.k(Boolean.TRUE);
                return;
            case 6:
                this.owner.getTextViewModel().textChanged.k(Boolean.TRUE);
                return;
            default:
                this.owner.getTextViewModel().textChanged.k(Boolean.TRUE);
                return;
        }
    }
}
