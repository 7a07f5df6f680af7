/*
 * Shows a list of CameraModel items as pages, playing videos in a VideoView and loading photos
 * with Glide. Holders are reused, so binding first resets every view, then attaches the tap,
 * completion, seek, touch and error listeners. PhotoViewHolder keeps one main-thread Handler and
 * tracks at most one progress ticker. startProgressUpdates replaces that ticker, and
 * onViewRecycled removes it and stops playback, so a recycled page stops its progress updates and
 * playback.
 */
package app.editor.diff

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import ui.binding.ItemPhotoDetailViewBinding

import app.camera.ImageLoadListener
import app.models.CameraModel
import app.utils.hide
import app.utils.show

import java.io.File
import java.util.Arrays

class PhotoDetailAdapter :
    ListAdapter<Any, PhotoDetailAdapter.PhotoViewHolder>(DIFF_CALLBACK) {
    companion object {
        /**
         * Type 0 of PhotoItemCallback identifies items by CameraModel.type and compares contents
         * with equals.
         */
        val DIFF_CALLBACK = PhotoItemCallback<Any>(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding =
            ItemPhotoDetailViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return PhotoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // Every element is cast to CameraModel, so any other kind of item throws
        // ClassCastException here.
        val item = getItem(position) as CameraModel
        val binding = holder.binding
        binding.apply {
            // A video page starts reset: thumbnail and play button shown, seek bar and times
            // hidden until playback begins.
            if (item.type == "VIDEO") {
                loadingProgress.hide()
                btnPlay.show()
                seekBar.hide()
                tvCurrentTime.hide()
                tvDuration.hide()
                imageDetail.show()
                videoViewDetail.run {
                    videoViewDetail.show()
                    // Ends any playback left over from the item this reused holder showed before,
                    // then points the view at the new path.
                    stopPlayback()
                    setVideoPath(item.imgUrl)
                    tag = item.imgUrl
                    // Video thumbnail taken at the 1 second frame
                    Glide.with(imageDetail.context)
                        .load(Uri.fromFile(File(item.imgUrl)))
                        .frame(1000000L)
                        .into(imageDetail)
                    // A file that cannot play is left on its first frame, with no error dialog.
                    setOnErrorListener { _, _, _ -> true }
                    // Duration is known only once prepared, so the range and total are set here;
                    // e.g. 125000 ms gives max 125000 and "02:05".
                    setOnPreparedListener {
                        seekBar.max = videoViewDetail.duration
                        tvDuration.text = PhotoViewHolder.formatTime(videoViewDetail.duration)
                    }
                    setOnCompletionListener(CompletionListener(holder))
                    // Tapping the video uses ClickListener's toggle branch; the play button below
                    // passes 1, which only starts.
                    setOnClickListener(ClickListener(holder, 0))
                }

                btnPlay.setOnClickListener(ClickListener(holder, 1))

                // Dragging the bar must not swipe the pager to the next item.
                seekBar.setOnTouchListener { view, _ ->
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    // Returning false leaves the event to the SeekBar's own handling, so the thumb
                    // still follows the finger.
                    false
                }

                seekBar.setOnSeekBarChangeListener(PlaybackSeekListener(holder))
            } else {
                // Photo pages hide every video control and show only the image.
                videoViewDetail.hide()
                imageDetail.show()
                btnPlay.hide()
                seekBar.hide()
                tvCurrentTime.hide()
                tvDuration.hide()
                // Both callbacks passed to ImageLoadListener hide the loading indicator.
                Glide.with(imageDetail.context)
                    .load(item.imgUrl)
                    .listener(ImageLoadListener(item.imgUrl, LoadingProgressHider(holder), LoadingProgressHider(holder)))
                    .into(imageDetail)
            }
        }
    }

    override fun onViewRecycled(holder: PhotoViewHolder) {
        super.onViewRecycled(holder)
        // Removing the pending ticker and clearing the field stops progress updates for the page
        // being recycled.
        val runnable: ProgressTicker? = holder.progressRunnable
        if (runnable != null) {
            holder.handler.removeCallbacks(runnable)
        }
        holder.progressRunnable = null
        val videoView = holder.binding.videoViewDetail
        videoView.stopPlayback()
    }

    class PhotoViewHolder(val binding: ItemPhotoDetailViewBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Bound to the main Looper, so posted tickers run on the UI thread, where views may be
         * changed.
         */
        val handler: Handler = Handler(Looper.getMainLooper())
        /**
         * The single ticker currently posted, or null when no progress updates have been started
         * since the last recycle.
         */
        var progressRunnable: ProgressTicker? = null

        fun startProgressUpdates() {
            val runnable: ProgressTicker? = progressRunnable
            val handler: Handler = handler
            if (runnable != null) {
                handler.removeCallbacks(runnable as Runnable)
            }
            val newRunnable: ProgressTicker =
                ProgressTicker(this@PhotoViewHolder)
            progressRunnable = newRunnable
            handler.post(newRunnable as Runnable)
        }

        companion object {
            const val NO_VALUE = 0

            @JvmStatic
            fun formatTime(milliseconds: Int): String {
                // Integer division drops leftover milliseconds; e.g. 125999 ms gives 125 s, then 2
                // min and 5 s, printed "02:05". Minutes are not capped, so 3600000 ms prints
                // "60:00".
                val totalSeconds = milliseconds / 1000
                val minutes = totalSeconds / 60
                val seconds = totalSeconds % 60
                val objArr: Array<Any?> = arrayOf(
                    Integer.valueOf(minutes),
                    Integer.valueOf(seconds)
                )
                return String.format("%02d:%02d", *Arrays.copyOf(objArr, objArr.size))
            }
        }
    }
}
