/*
 * Seek-bar listener that sends progress to one of four shared view-model fields on FilterFragment,
 * chosen by axis 1 to 4, and shows it in tvAdjustParent. It acts only while the fragment's isReady
 * flag is set; onStartTrackingTouch raises the flag and onStopTrackingTouch lowers it, so only
 * changes made during a touch drag go through.
 */
package app.editor;

import android.widget.SeekBar;

import com.raldalio.zoomcamera.camerahd.databinding.FragmentFilterHatakiBinding;

public final class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final FilterFragment owner;
    public final int axis;

    public ZoomSeekBarListener(FilterFragment filterFragment, int axis) {
        this.owner = filterFragment;
        this.axis = axis;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        FilterFragment filterFragment = this.owner;
        // isReady lives on the fragment, so every listener built for the same fragment reads and
        // writes the same flag. Changes arriving while it is false, including setProgress calls
        // outside a drag, are dropped.
        if (filterFragment.isReady) {
            ((FragmentFilterHatakiBinding) filterFragment.getBinding()).tvAdjustParent.setText(String.valueOf(progress));
            int axis = this.axis;
            if (axis == 1) {
                // Values below -50 are raised to -50 before they are stored, while the label above
                // shows the raw progress. An axis outside 1..4 only updates the label.
                filterFragment.getSharedViewModel().stickerCategories.setValue(Integer.valueOf(progress < -50 ? -50 : progress));
            } else if (axis == 2) {
                filterFragment.getSharedViewModel().stickerItems.setValue(Integer.valueOf(progress < -50 ? -50 : progress));
            } else if (axis == 3) {
                filterFragment.getSharedViewModel().stickerFullItems.setValue(Integer.valueOf(progress < -50 ? -50 : progress));
            } else if (axis == 4) {
                filterFragment.getSharedViewModel().collageCategories.setValue(Integer.valueOf(progress < -50 ? -50 : progress));
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.owner.isReady = true;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.owner.isReady = false;
    }
}
