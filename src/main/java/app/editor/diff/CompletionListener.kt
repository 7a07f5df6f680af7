/*
 * When a video finishes, shows the play button again and hides the seek bar and both time labels,
 * undoing what starting playback showed.
 */
package app.editor.diff

import android.media.MediaPlayer

import app.utils.hide
import app.utils.show

class CompletionListener(private val holder: PhotoDetailAdapter.PhotoViewHolder) :
    MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        holder.binding.btnPlay.show()
        holder.binding.seekBar.hide()
        holder.binding.tvCurrentTime.hide()
        holder.binding.tvDuration.hide()
    }
}
