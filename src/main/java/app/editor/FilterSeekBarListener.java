package app.editor;

import android.graphics.Color;
import android.widget.SeekBar;

import app.config.TextConfig;
import ui.binding.FragmentMenuTextBinding;

/**
 * Mode picks which text-style value the progress drives. Most modes post a changed copy of the
 * current TextConfig. The trailing int of each copy$default call must stay paired with the
 * argument being replaced.
 */
public final class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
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
                // Maps progress 0..100 onto -360..360. For example, 0 gives -360, 50 gives 0 and
                // 100 gives 360.
                textEditFragment.getStyleViewModel().textConfig.k(TextConfig.copy$default(textEditFragment.getTextConfig(), null, null, 0, false, false, false, null, 0, (int) (progress / 100.0f * 720.0f - 360.0f), 0.0f, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, 0.0f, false, 2096639));
                return;
            case 1:
                TextEditFragment textEditFragment2 = this.owner;
                // Progress 0 and 1 both store 1 and show "0", so the stored value never drops
                // below 1.
                if (progress != 0 && progress != 1) {
                    ((FragmentMenuTextBinding) textEditFragment2.getBinding()).opacityNumberText.setText(String.valueOf(progress));
                    textEditFragment2.getStyleViewModel().textConfig.k(TextConfig.copy$default(textEditFragment2.getTextConfig(), null, null, 0, false, false, false, null, progress, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, 0.0f, false, 2096895));
                } else {
                    ((FragmentMenuTextBinding) textEditFragment2.getBinding()).opacityNumberText.setText("0");
                    textEditFragment2.getStyleViewModel().textConfig.k(TextConfig.copy$default(textEditFragment2.getTextConfig(), null, null, 0, false, false, false, null, 1, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, 0.0f, false, 2096895));
                }
                return;
            case 2:
                if (fromUser) {
                    // Only user drags write the angle, centred on progress 180. For example, 0
                    // gives -180 and 180 gives 0. The log call below runs for every change.
                    this.owner.getStyleViewModel().rotationAngle.k(progress - 180.0f);
                }
                com.applovin.impl.mediation.ads.e_2.r(progress, "progress = ", "SeekBar");
                return;
            case 3:
                TextEditFragment textEditFragment3 = this.owner;
                float maxSize = textEditFragment3.maxSize;
                float minSize = textEditFragment3.minSize;
                // Linear from minSize to maxSize. For example, min 10, max 50 and progress 25 give
                // 20. Progress 0 gives exactly minSize, which is not written, but the label still
                // updates.
                float size = progress / 100.0f * (maxSize - minSize) + minSize;
                if (size > minSize) {
                    textEditFragment3.getStyleViewModel().textConfig.k(TextConfig.copy$default(textEditFragment3.getTextConfig(), null, null, 0, false, false, false, null, 0, 0, 0.0f, 0, size, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, 0.0f, false, 2093055));
                }
                ((FragmentMenuTextBinding) textEditFragment3.getBinding()).blurNumberText.setText(String.valueOf(progress));
                return;
            case 4:
                // Integer division, so 50 gives 127 and 100 gives 255.
                int alpha = progress * 255 / 100;
                TextEditFragment fragment = this.owner;
                int color = fragment.getTextConfig().shadowColor;
                // Keeps the shadow RGB and replaces its alpha. Both the packed colour and the raw
                // alpha go into the same copy.
                int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                fragment.getStyleViewModel().textConfig.k(TextConfig.copy$default(fragment.getTextConfig(), null, null, 0, false, false, false, null, 0, 0, 0.0f, argb, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, alpha, 0, 0.0f, false, 1964031));
                ((FragmentMenuTextBinding) fragment.getBinding()).shadowOpacityNumberText.setText(String.valueOf(progress));
                return;
            case 5:
                float scale = progress / 100.0f;
                TextEditFragment fragment2 = this.owner;
                fragment2.getStyleViewModel().textScale.k(scale);
                // The label shows a whole percent of at least 1, so progress 0 shows "1".
                int max = Math.max(1, (int) (float) Math.rint(scale * 100));
                ((FragmentMenuTextBinding) fragment2.getBinding()).sizeNumberText.setText(String.valueOf(max));
                return;
            case 6:
                TextEditFragment textEditFragment4 = this.owner;
                // Maps 0..100 onto -0.2..0.2, with 50 giving 0.
                textEditFragment4.getStyleViewModel().textConfig.k(TextConfig.copy$default(textEditFragment4.getTextConfig(), null, null, 0, false, false, false, null, 0, 0, (progress / 100.0f - 0.5f) * 0.4f, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, 0.0f, false, 2096127));
                return;
            default:
                // Float division, so 25 gives 2.5.
                float strokeWidth = (float) progress / 10;
                TextEditFragment textEditFragment5 = this.owner;
                textEditFragment5.getStyleViewModel().textConfig.k(TextConfig.copy$default(textEditFragment5.getTextConfig(), null, null, 0, false, false, false, null, 0, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, strokeWidth, false, 1572863));
                ((FragmentMenuTextBinding) textEditFragment5.getBinding()).strokeWidthNumberText.setText(String.valueOf((int) strokeWidth * 10));
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Posts true once per finished drag. Nothing here posts false.
        this.owner.getStyleViewModel().trackingFinished.k(Boolean.TRUE);
    }
}
