/*
 * Shows one saved photo or video passed in the intent under "MEDIA_ITEM_DETAIL", with its date,
 * favorite state and action buttons. onBeforeLayout reads the item and switches the screen between
 * an image loaded by Glide and a looping VideoView. Once the video is prepared,
 * updateSeekBarRunnable keeps the time label and seek bar in step through the main-thread handler
 * until onDestroy removes it. Button taps go to PhotoDetailClickHandler objects and the more menu
 * entries to PhotoDetailMenuClickListener objects, each built with this activity and an index.
 * formatTime turns the video's millisecond values into mm:ss text.
 */
package com.raldalio.zoomcamera.camerahd.ui.gallery

import app.dispatch.ProgressListener
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import app.ads2.AppAdManager
import app.ui.BaseActivity
import com.bumptech.glide.Glide
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.ActivityPhotoDetailBinding
import app.dialog.RenameDialog as MediaDialog
import extensions.gone
import extensions.show
import app.dispatch.PhotoDetailClickHandler
import app.dispatch.PhotoDetailInflater
import app.dispatch.PhotoDetailMenuClickListener
import app.dispatch.PhotoDetailViewModel
import app.models.CameraModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PhotoDetailHatakiActivity : BaseActivity<ActivityPhotoDetailBinding>(
    PhotoDetailInflater
) {

    var mediaLoader: MediaDialog? = null

    /**
     * Seeded from the item's favorite flag in onBeforeLayout, and it picks which heart icon is
     * shown there.
     */
    var isFavorite = false

    /**
     * Null when the intent has no "MEDIA_ITEM_DETAIL" extra; every read below uses safe calls, so
     * a null item reaches the last branch of the type check.
     */
    var mediaItem: CameraModel? = null
    /**
     * Set in onBeforeLayout; it stays -1 when no item is present.
     */
    var durationMs: Long = -1
    val viewModel: PhotoDetailViewModel by viewModel()

    /**
     * Bound to the main looper because the runnable it runs writes to views, which must happen on
     * the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    // Shows the playing position every 500 ms until removed (ported from DispatchRunnable 0).
    val updateSeekBarRunnable: Runnable = object : Runnable {
        override fun run() {
            // Position and progress are both in milliseconds, matching seekBar.max set from the
            // video duration, so the thumb tracks the share of the video played.
            val currentPos = binding.videoViewDetail.currentPosition
            binding.tvCurrentTime.text = formatTime(currentPos)
            binding.seekBar.progress = currentPos
            // Reposting itself makes an endless chain that only removeCallbacks in onDestroy ends.
            handler.postDelayed(this, 500L)
        }
    }

    /**
     * Each control gets its own PhotoDetailClickHandler built with this activity and a distinct
     * index; only the more button is handled in this class.
     */
    override fun initViews() {
        this.binding.btnPlay.tap(PhotoDetailClickHandler(this, 0))
        this.binding.ctlEdit.tap(PhotoDetailClickHandler(this, 2))
        this.binding.ivBack.tap(PhotoDetailClickHandler(this, 4))
        this.binding.ctlShare.tap(PhotoDetailClickHandler(this, 5))
        this.binding.ctlDelete.tap(PhotoDetailClickHandler(this, 6))
        this.binding.ctlFavorite.tap(PhotoDetailClickHandler(this, 7))
        this.binding.ctlMore.setOnClickListener { showMoreMenu() }
    }

    override fun onAfterLayout() {
        AppAdManager.splashNativeAd
        AppAdManager.showBannerAd(this, this.binding.frAdBottom)
    }

    override fun onBeforeLayout() {
        // API 33 added the typed getParcelable(key, Class); older releases only offer the untyped
        // getParcelableExtra, which is deprecated from 33 on.
        if (Build.VERSION.SDK_INT >= 33) {
            mediaItem = intent.extras?.getParcelable(
                "MEDIA_ITEM_DETAIL",
                CameraModel::class.java
            )
        } else {
            mediaItem = intent.getParcelableExtra("MEDIA_ITEM_DETAIL")
        }
        durationMs = mediaItem?.id ?: -1L
        isFavorite = mediaItem?.favorite ?: false
        // Editing is hidden only for videos, so the button stays visible for images and for a
        // missing item.
        if (mediaItem?.type == "VIDEO") {
            binding.ctlEdit.gone()
        } else {
            binding.ctlEdit.show()
        }
        if (isFavorite) {
            binding.ivFavorite.setImageResource(R.drawable.ic_favorite)
        } else {
            binding.ivFavorite.setImageResource(R.drawable.ic_favorite_photo_detail)
        }
        val timestampSeconds = mediaItem?.savedTime ?: 0L
        val date = Date(timestampSeconds)
        // Locale.UK keeps the month abbreviation in English whatever the device language.
        val formatter = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.UK)
        val formattedDate = formatter.format(date)
        println(formattedDate)
        binding.tvTime.text = formattedDate
        if (mediaItem?.type == "IMAGE") {
            binding.imageViewDetail.show()
            binding.videoViewDetail.gone()
            binding.btnPlay.gone()
            binding.tvCurrentTime.gone()
            binding.tvDuration.gone()
            binding.seekBar.gone()
            Glide.with(this).load(mediaItem?.imgUrl).fitCenter().into(binding.imageViewDetail)
        } else if (mediaItem?.type.equals("VIDEO")) {
            binding.imageViewDetail.gone()
            binding.videoViewDetail.show()
            binding.btnPlay.show()
            binding.tvCurrentTime.show()
            binding.tvDuration.show()
            binding.seekBar.show()
            binding.videoViewDetail.setVideoPath(mediaItem?.imgUrl)
            // The video loops; the bar covers one pass (ported from PreparedHandler 0).
            binding.videoViewDetail.setOnPreparedListener { mediaPlayer ->
                mediaPlayer.isLooping = true
                // The duration is read in the prepared callback because the player only knows it
                // once preparation is done.
                val duration = binding.videoViewDetail.duration
                binding.tvDuration.text = formatTime(duration)
                binding.seekBar.max = duration
                // Starts the 500 ms update loop only after the player is ready.
                handler.post(updateSeekBarRunnable)
            }
        } else {
            // Any other type, including a missing item, shows the image view; the play button,
            // time labels and seek bar keep their layout visibility.
            binding.imageViewDetail.show()
            binding.videoViewDetail.gone()
        }
        binding.seekBar.setOnSeekBarChangeListener(ProgressListener(this, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the self-reposting runnable would keep the activity reachable through the
        // handler queue and keep writing to its views after destroy.
        handler.removeCallbacks(updateSeekBarRunnable)
    }

    /**
     * The "more" popup above the more button: rename and details for a video, rename, wallpaper
     * and details otherwise (ported from ClickDispatcher 0).
     */
    private fun showMoreMenu() {
        // Video items get the two-entry layout and the others the three-entry one; the listener
        // indexes differ between the two sets.
        val video = mediaItem?.type == "VIDEO"
        val popupView = layoutInflater.inflate(
            if (video) R.layout.pop_up_more_detail_small_hataki else R.layout.pop_up_more_detail_hataki, null)
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Measured first: its width places it, right edge 35dp past the button, 60dp (100dp for
        // the three-entry menu) up.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        binding.ctlMore.getLocationOnScreen(location)
        val density = resources.displayMetrics.density
        // The +.5f rounds dp to the nearest pixel: at density 2.0 with a 300 px wide popup, 35dp
        // is 70 px and offsetX is -230, so the popup starts 230 px left of the button's left edge.
        val offsetX = -popupView.measuredWidth + (35 * density + .5f).toInt()
        // At density 2.0 the video popup's top sits 120 px above the button's top, and the longer
        // menu's top 200 px above.
        val offsetY = location[1] - ((if (video) 60 else 100) * density + .5f).toInt()
        popupWindow.showAtLocation(binding.ctlMore, Gravity.NO_GRAVITY, location[0] + offsetX, offsetY)
        popupView.setOnClickListener { popupWindow.dismiss() }
        if (video) {
            popupView.findViewById<TextView>(R.id.tvRenameSmall).setOnClickListener(PhotoDetailMenuClickListener(popupWindow, this, 0))
            popupView.findViewById<TextView>(R.id.tvDetailsSmall).setOnClickListener(PhotoDetailMenuClickListener(popupWindow, this, 1))
        } else {
            popupView.findViewById<TextView>(R.id.tvRename).setOnClickListener(PhotoDetailMenuClickListener(popupWindow, this, 2))
            popupView.findViewById<TextView>(R.id.tvSetAsWallpaper).setOnClickListener(PhotoDetailMenuClickListener(popupWindow, this, 3))
            popupView.findViewById<TextView>(R.id.tvDetails).setOnClickListener(PhotoDetailMenuClickListener(popupWindow, this, 4))
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0

        // Formats milliseconds as mm:ss
        @JvmStatic
        fun formatTime(ms: Int): String {
            // Integer division drops leftover milliseconds: 125,900 ms gives 125 s, which is 2
            // minutes and 5 seconds, so "02:05". Minutes are not wrapped into hours, so 3,725,000
            // ms shows "62:05".
            val seconds = ms / 1000
            val minutes = seconds / 60
            val secs = seconds % 60
            return String.format("%02d:%02d", minutes, secs)
        }
    }
}
