package app.editor.diff

/**
 * Moves the page's seek bar and time label with the playing video, every 500 ms until removed
 * from the holder's handler.
 */
class ProgressTicker(private val holder: PhotoDetailAdapter.PhotoViewHolder) : Runnable {
    override fun run() {
        val position = holder.binding.videoViewDetail.currentPosition
        holder.binding.tvCurrentTime.text = PhotoDetailAdapter.PhotoViewHolder.formatTime(position)
        holder.binding.seekBar.progress = position
        holder.handler.postDelayed(this, 500L)
    }
}
