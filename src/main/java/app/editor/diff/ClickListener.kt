/*
 * Handles taps on a video page's VideoView or its play button, working on the views in the
 * holder's binding. Type 0 can pause, and any other type only starts. Starting always hides the
 * still image and play button, shows the seek bar and both time labels, then begins the holder's
 * progress updates.
 */
package app.editor.diff

import android.view.View

import app.utils.hide
import app.utils.show

class ClickListener(
    private val holder: PhotoDetailAdapter.PhotoViewHolder,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            // Tap on the video: toggle between pause and play
            0 -> {
                holder.binding.imageDetail.hide()
                val videoView = holder.binding.videoViewDetail
                val btnPlay = holder.binding.btnPlay
                if (videoView.isPlaying) {
                    videoView.pause()
                    btnPlay.show()
                    // Returning here leaves the seek bar and time labels visible while paused, so
                    // the position can still be seen and dragged.
                    return
                }
                videoView.start()
                btnPlay.hide()
                holder.binding.seekBar.show()
                holder.binding.tvCurrentTime.show()
                holder.binding.tvDuration.show()
                // startProgressUpdates removes any earlier ticker before posting a new one, so
                // repeated taps do not stack updates.
                holder.startProgressUpdates()
            }
            // Tap on the play button: always start playback
            else -> {
                holder.binding.imageDetail.hide()
                holder.binding.videoViewDetail.start()
                holder.binding.btnPlay.hide()
                holder.binding.seekBar.show()
                holder.binding.tvCurrentTime.show()
                holder.binding.tvDuration.show()
                holder.startProgressUpdates()
            }
        }
    }
}
