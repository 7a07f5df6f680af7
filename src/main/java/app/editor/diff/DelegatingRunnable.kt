package app.editor.diff

import app.utils.hide

class DelegatingRunnable(
    private val seekListener: PlaybackSeekListener,
    private val holder: PhotoDetailAdapter.PhotoViewHolder
) : Runnable {

    // Resumes playback after seeking if the video was playing before
    override fun run() {
        // wasPlaying is read when run executes, not when this runnable is created.
        if (seekListener.wasPlaying) {
            holder.binding.videoViewDetail.start()
            holder.startProgressUpdates()
        }
        // The play button is hidden even when playback does not resume.
        holder.binding.btnPlay.hide()
    }
}
