/*
 * Reacts to seek bar movement for several editing and viewing screens, picking the behavior by an
 * integer kind: video scrubbing on the photo detail screen, a blur-like value, filter strength, a
 * rotation-style offset and a border value. Live drags update labels and view-model values in
 * onProgressChanged, while the filter strength reaches the shared view model only on release in
 * onStopTrackingTouch.
 */
package app.dispatch;

import android.widget.SeekBar;

import app.editor.BorderFragment;
import app.editor.FilterFragment;
import app.editor.ItemSelectedFragment;
import app.editor.listener.EditBackgroundFragment;

import com.raldalio.zoomcamera.camerahd.ui.gallery.PhotoDetailHatakiActivity;

import ui.binding.ActivityPhotoDetailBinding;
import com.raldalio.zoomcamera.camerahd.databinding.FragmentFilterHatakiBinding;

import ui.binding.BorderBinding;
import ui.binding.EditLayoutBinding;

// Dispatches seek bar progress changes to their kind-specific values.
public final class ProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final Object target;
    public final int kind;

    public ProgressListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.kind) {
            case 0:
                PhotoDetailHatakiActivity photoDetailHatakiActivity = (PhotoDetailHatakiActivity) this.target;
                // Only user drags seek the video; changes made from code arrive with fromUser
                // false and are ignored, so updating the bar during playback does not seek back
                // into the video.
                if (fromUser) {
                    int ignored = PhotoDetailHatakiActivity.DEFAULT_POSITION;
                    ((ActivityPhotoDetailBinding) photoDetailHatakiActivity.getBinding()).videoViewDetail.seekTo(progress);
                    ((ActivityPhotoDetailBinding) photoDetailHatakiActivity.getBinding()).tvCurrentTime.setText(PhotoDetailHatakiActivity.formatTime(progress));
                    return;
                }
                return;
            case 1:
                EditBackgroundFragment editBackgroundFragment = (EditBackgroundFragment) this.target;
                editBackgroundFragment.setRatio(progress);
                ((EditLayoutBinding) editBackgroundFragment.getBinding()).tvBlurProgress.setText(String.valueOf(progress));
                // For progress 0 to 100 this maps onto 1 to 25 and truncates before widening to
                // float: progress 50 gives 50 / 100 * 24 + 1 = 13.0, 0 gives 1.0 and 100 gives
                // 25.0.
                editBackgroundFragment.getViewModel().getLoadingEvent().postValue((float) (int) (progress / 100.0f * 24 + 1));
                return;
            case 2:
                ((FragmentFilterHatakiBinding) ((FilterFragment) this.target).getBinding()).tvFilterParent.setText(String.valueOf(progress));
                return;
            case 3:
                ItemSelectedFragment rotateFragment = (ItemSelectedFragment) this.target;
                // Shifts progress by -180, so progress 180 stores 0 and 90 stores -90.
                rotateFragment.getViewModel().collageItems.setValue(progress - 180);
                return;
            default:
                BorderFragment borderFragment = (BorderFragment) this.target;
                // The stored value is clamped at zero but the label shows the raw progress.
                borderFragment.getViewModel().drawClosed.setValue(progress < 0 ? 0 : progress);
                ((BorderBinding) borderFragment.getBinding()).tvProgress.setText(String.valueOf(progress));
                return;
        }
    }

    private final void resetBar(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // No kind reacts when a drag starts.
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            default:
                return;
        }
    }

    private final void updateBar(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                FilterFragment filterFragment = (FilterFragment) this.target;
                // A null seekBar falls back to 100; negative progress is raised to 0 before it is
                // published, e.g. -5 becomes 0 and 40 stays 40.
                int progress = seekBar != null ? seekBar.getProgress() : 100;
                if (progress < 0) {
                    progress = 0;
                }
                filterFragment.getSharedViewModel().backgroundItems.setValue(progress);
                return;
            case 3:
                return;
            default:
                return;
        }
    }

    private final void syncBar(SeekBar seekBar) {
    }

    private final void clearBar(SeekBar seekBar) {
    }

    private final void lockBar(SeekBar seekBar) {
    }

    private final void releaseBar(SeekBar seekBar) {
    }

    private final void applyBar(SeekBar seekBar) {
    }

    private final void bindBar(SeekBar seekBar) {
    }

    private final void hideBar(SeekBar seekBar) {
    }
}
