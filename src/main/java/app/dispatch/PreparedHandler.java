/*
 * Reacts when a MediaPlayer finishes preparing, using an integer kind to choose between a
 * full-screen photo detail screen, a photo detail list item, and a forwarding helper for any other
 * kind. The first two read the video length and size their seek bar and duration label from it.
 */
package app.dispatch;

import android.media.MediaPlayer;

import app.editor.diff.PhotoDetailAdapter;

import com.raldalio.zoomcamera.camerahd.ui.gallery.PhotoDetailHatakiActivity;

import ui.binding.ActivityPhotoDetailBinding;
import ui.binding.PhotoDetailBinding;

// Dispatches MediaPlayer prepared callbacks to their kind-specific handling.
public final class PreparedHandler implements MediaPlayer.OnPreparedListener {
    public final Object target;
    public final int kind;

    public PreparedHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0:
                PhotoDetailHatakiActivity photoDetailHatakiActivity = (PhotoDetailHatakiActivity) this.target;
                int ignored = PhotoDetailHatakiActivity.DEFAULT_POSITION;
                // Looping is set only for the activity's player; the seek bar max equals the
                // duration in milliseconds, so a 90000 ms clip gives max 90000 and each progress
                // step is one millisecond.
                mediaPlayer.setLooping(true);
                int duration = ((ActivityPhotoDetailBinding) photoDetailHatakiActivity.getBinding()).videoView.getDuration();
                ((ActivityPhotoDetailBinding) photoDetailHatakiActivity.getBinding()).tvDuration.setText(PhotoDetailHatakiActivity.formatTime(duration));
                ((ActivityPhotoDetailBinding) photoDetailHatakiActivity.getBinding()).seekBar.setMax(duration);
                photoDetailHatakiActivity.handler.post(photoDetailHatakiActivity.seekRunnable);
                return;
            case 1:
                PhotoDetailAdapter.PhotoViewHolder photoViewHolder = (PhotoDetailAdapter.PhotoViewHolder) this.target;
                PhotoDetailBinding binding = photoViewHolder.binding;
                // The list item sets max and label from the same duration but neither loops nor
                // posts a progress updater.
                binding.seekBar.setMax(binding.videoView.getDuration());
                PhotoDetailBinding durationBinding = photoViewHolder.binding;
                durationBinding.tvDuration.setText(PhotoDetailAdapter.PhotoViewHolder.formatTime(durationBinding.videoView.getDuration()));
                return;
            default:
                com.vungle.ads.internal.ui.view.c_2.c((com.vungle.ads.internal.ui.view.c_2) this.target, mediaPlayer);
                return;
        }
    }
}
