/*
 * Seek-bar listener for a BackgroundFragment whose mode picks which of two view-model values a
 * drag writes. Mode 0 puts the clamped progress into textAdded and shows it in tvBlurProgress; any
 * other mode puts it into logoAdded and shows it in tvOpacityColorPickerProgress. Only progress
 * changes do anything, and touch start and stop are empty.
 */
package app.editor;

import android.widget.SeekBar;

import ui.binding.BackgroundBinding;

public final class CameraSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Read on every progress change: 0 selects the blur branch and any other value selects the
     * opacity branch.
     */
    public final int mode;
    public final BackgroundFragment owner;

    public CameraSeekBarListener(BackgroundFragment backgroundFragment, int mode) {
        this.mode = mode;
        this.owner = backgroundFragment;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0:
                BackgroundFragment backgroundFragment = this.owner;
                BackgroundFragment.Companion companion = BackgroundFragment.Companion;
                // Negative progress is clamped to 0 before it reaches the view model, but the
                // label below shows the raw progress, so -3 would be stored as 0 and shown as -3.
                backgroundFragment.getViewModel().textAdded.setValue(Integer.valueOf(progress >= 0 ? progress : 0));
                ((BackgroundBinding) backgroundFragment.getBinding()).tvBlurProgress.setText(String.valueOf(progress));
                return;
            default:
                BackgroundFragment backgroundFragment2 = this.owner;
                BackgroundFragment.Companion companion2 = BackgroundFragment.Companion;
                backgroundFragment2.getViewModel().logoAdded.setValue(Integer.valueOf(progress >= 0 ? progress : 0));
                ((BackgroundBinding) backgroundFragment2.getBinding()).tvOpacityColorPickerProgress.setText(String.valueOf(progress));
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
