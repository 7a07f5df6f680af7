/*
 * Seek-bar listener for BorderFragment that sends the progress, clamped at 0, to one of four
 * view-model fields and shows it in a matching label of the BorderBinding it holds. Mode 0 drives
 * layoutRatio, mode 1 backgroundColor, mode 2 borderWidth and any other mode spacing. The labels
 * are written to the binding passed in, not fetched from the fragment.
 */
package app.editor;

import android.widget.SeekBar;

import ui.binding.BorderBinding;

public final class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final BorderFragment owner;
    /**
     * Held from construction, so the labels keep going to this binding even if the fragment later
     * inflates a new one.
     */
    public final BorderBinding binding;

    public OffsetSeekBarListener(BorderFragment borderFragment, BorderBinding borderBinding, int mode) {
        this.mode = mode;
        this.owner = borderFragment;
        this.binding = borderBinding;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0:
                // The clamp applies only to the stored value; each label prints the raw progress,
                // so -2 is stored as 0 but shown as -2.
                this.owner.getViewModel().layoutRatio.setValue(Integer.valueOf(progress < 0 ? 0 : progress));
                this.binding.tvBorderChild.setText(String.valueOf(progress));
                return;
            case 1:
                this.owner.getViewModel().backgroundColor.setValue(Integer.valueOf(progress < 0 ? 0 : progress));
                this.binding.tvMarginChild.setText(String.valueOf(progress));
                return;
            case 2:
                this.owner.getViewModel().borderWidth.setValue(Integer.valueOf(progress < 0 ? 0 : progress));
                this.binding.tvMarginParent.setText(String.valueOf(progress));
                return;
            default:
                this.owner.getViewModel().spacing.setValue(Integer.valueOf(progress < 0 ? 0 : progress));
                this.binding.tvBorderThickness.setText(String.valueOf(progress));
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
