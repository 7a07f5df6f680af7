/*
 * Links a SeekBar to the detail view's video: drags move the video and the time label, touching
 * pauses playback while recording whether it was playing, and releasing seeks to the final
 * position.
 */
package app.editor.diff

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.SeekBar
import app.utils.hide

class PlaybackSeekListener(val controller: PhotoDetailAdapter.PhotoViewHolder) : SeekBar.OnSeekBarChangeListener {

    var wasPlaying = false
    var progress = 0

    override fun onProgressChanged(seekBar: SeekBar?, progressValue: Int, fromUser: Boolean) {
        // Changes not made by the user are skipped, so moving the bar from code does not seek the
        // video.
        if (fromUser) {
            progress = progressValue
            controller.binding.videoViewDetail.seekTo(progress)
            controller.binding.tvCurrentTime.text = PhotoDetailAdapter.PhotoViewHolder.formatTime(progress)
            controller.binding.btnPlay.hide()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        wasPlaying = controller.binding.videoViewDetail.isPlaying
        if (wasPlaying) {
            Log.d("TAGView","wasPlaying: $wasPlaying")
            controller.binding.videoViewDetail.pause()
        }
        controller.binding.btnPlay.hide()
    }


    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // With a null seekBar the last dragged progress is kept.
        progress = seekBar?.progress ?: progress
        controller.binding.videoViewDetail.seekTo(progress)
        // Seeks once more to the bar's current position, then runs SeekResumeTask on the main
        // thread 100 ms later.
        Handler(Looper.getMainLooper()).postDelayed(DelegatingRunnable(this, controller), 100)
    }

}
