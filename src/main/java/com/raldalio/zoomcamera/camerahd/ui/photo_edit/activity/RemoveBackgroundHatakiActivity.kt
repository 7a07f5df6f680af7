package com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity

import android.graphics.Bitmap
import android.net.Uri
import app.ads2.AppAdManager
import app.camera.ImageLoadCallback
import app.dispatch.DispatchAction
import app.photoedit.HideViewsAction
import app.photoedit.RemoveBackgroundInflater
import app.photoedit.SaveBitmapAction
import app.ui.BaseActivity
import com.bumptech.glide.Glide
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.ActivityRemoveBackgroundBinding

/**
 * The two save actions differ only in their second argument.
 */
class RemoveBackgroundHatakiActivity : BaseActivity<ActivityRemoveBackgroundBinding>(RemoveBackgroundInflater.inflaterInstance) {
    var currentBitmap: Bitmap? = null

    override fun initViews() {
        binding.c.tap(SaveBitmapAction(this, 0))
        binding.g.tap(SaveBitmapAction(this, 1))
    }

    override fun onBeforeLayout() {
        // A missing extra does not fail here: toString() on null yields the text "null", which is
        // then parsed as a URI.
        val imagePath = intent.getStringExtra("URI_FROM_HOME").toString()
        val uri = Uri.parse(imagePath)

        // blurAction is not run directly; it is passed as the argument of removeBackgroundAction.
        val blurAction = DispatchAction(5, this, uri)
        val imageView = binding.d
        val removeBackgroundAction = DispatchAction(6, this, blurAction)
        val hideViewsAction = HideViewsAction(this, 0)

        // Runs the background removal once the source image has been loaded
        Glide.with(imageView.context)
            .load(uri)
            .l()
            .D(ImageLoadCallback(hideViewsAction, removeBackgroundAction, 0))
            .into(imageView)
    }

    override fun onAfterLayout() {
        AppAdManager.showBannerAd(this, binding.b)
    }
}
