package com.raldalio.zoomcamera.camerahd.ui.gallery

import android.os.Build
import android.os.Handler
import android.os.Looper
import app.ads2.AppAdManager
import app.ui.BaseActivity
import com.bumptech.glide.Glide
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.ActivityPhotoDetailBinding
import dialogs.MediaDialog
import extensions.setGone
import extensions.setVisible
import app.dispatch.ClickDispatcher
import app.dispatch.DispatchRunnable
import app.dispatch.PhotoDetailClickHandler
import app.dispatch.PhotoDetailInflater
import app.dispatch.PhotoDetailViewModel
import app.dispatch.PreparedHandler
import app.dispatch.ProgressListener
import app.models.CameraModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PhotoDetailHatakiActivity : BaseActivity<ActivityPhotoDetailBinding>(
    PhotoDetailInflater
) {

    var mediaLoader: MediaDialog? = null

    var isFavorite = false

    var mediaItem: CameraModel? = null
    var durationMs: Long = -1
    val viewModel: PhotoDetailViewModel by viewModel()

    val handler = Handler(Looper.getMainLooper())
    val updateSeekBarRunnable = DispatchRunnable(this, 0)

    override fun initViews() {
        this.binding.btnPlay.tap(PhotoDetailClickHandler(this, 0))
        this.binding.btnEdit.tap(PhotoDetailClickHandler(this, 2))
        this.binding.btnBack.tap(PhotoDetailClickHandler(this, 4))
        this.binding.btnShare.tap(PhotoDetailClickHandler(this, 5))
        this.binding.btnDelete.tap(PhotoDetailClickHandler(this, 6))
        this.binding.btnInfo.tap(PhotoDetailClickHandler(this, 7))
        this.binding.layoutFavorite.setOnClickListener(ClickDispatcher(this, 0))
    }

    override fun onAfterLayout() {
        AppAdManager.splashNativeAd
        AppAdManager.showBannerAd(this, this.binding.adContainer)
    }

    override fun onBeforeLayout() {
        // API 33 added the class-typed getParcelable; older versions use the untyped
        // getParcelableExtra, and both read the same key.
        if (Build.VERSION.SDK_INT >= 33) {
            mediaItem = intent.extras?.getParcelable(
                "MEDIA_ITEM_DETAIL",
                CameraModel::class.java
            )
        } else {
            mediaItem = intent.getParcelableExtra("MEDIA_ITEM_DETAIL")
        }
        // With no item in the intent this stays -1, and favorite stays false.
        durationMs = mediaItem?.id ?: -1L
        isFavorite = mediaItem?.isFavorite ?: false
        // Only the exact string VIDEO hides editing; a null or any other type keeps it visible.
        if (mediaItem?.type == "VIDEO") {
            binding.btnEdit.setGone()
        } else {
            binding.btnEdit.setVisible()
        }
        if (isFavorite) {
            binding.imgFavorite.setImageResource(R.drawable.ic_favorite)
        } else {
            binding.imgFavorite.setImageResource(R.drawable.ic_favorite_photo_detail)
        }
        // A missing item or time gives 0, so the epoch start is shown.
        val timestampSeconds = mediaItem?.savedTime ?: 0L
        val date = Date(timestampSeconds)
        // Locale.UK fixes the English month abbreviation whatever the device language.
        val formatter = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.UK)
        val formattedDate = formatter.format(date)
        println(formattedDate)
        binding.tvDate.text = formattedDate
        if (mediaItem?.type == "IMAGE") {
            binding.imgPhoto.setVisible()
            binding.videoView.setGone()
            binding.btnPlay.setGone()
            binding.tvCurrentTime.setGone()
            binding.tvDuration.setGone()
            binding.seekBar.setGone()
            Glide.with(this).load(mediaItem?.imgUrl).f().into(binding.imgPhoto)
        } else if (mediaItem?.type.equals("VIDEO")) {
            binding.imgPhoto.setGone()
            binding.videoView.setVisible()
            binding.btnPlay.setVisible()
            binding.tvCurrentTime.setVisible()
            binding.tvDuration.setVisible()
            binding.seekBar.setVisible()
            binding.videoView.setVideoPath(mediaItem?.imgUrl)
            binding.videoView.setOnPreparedListener(PreparedHandler(this, 0))
        } else {
            binding.imgPhoto.setVisible()
            binding.videoView.setGone()
        }
        binding.seekBar.setOnSeekBarChangeListener(ProgressListener(this, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The main-looper handler may still hold the seek-bar runnable, which references this
        // activity; removing it stops updates after destroy.
        handler.removeCallbacks(updateSeekBarRunnable)
    }

    companion object {
        // Formats milliseconds as mm:ss
        @JvmStatic
        fun formatTime(ms: Int): String {
            // Integer division truncates: 125999 ms gives 125 s, which is 2 min 5 s, shown as
            // 02:05. Minutes never roll into hours, so 3600000 ms shows 60:00.
            val seconds = ms / 1000
            val minutes = seconds / 60
            val secs = seconds % 60
            return String.format("%02d:%02d", minutes, secs)
        }
    }
}
