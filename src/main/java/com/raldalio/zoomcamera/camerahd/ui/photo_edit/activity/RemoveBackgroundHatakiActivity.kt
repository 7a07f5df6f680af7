/*
 * Shows a photo passed in by URI, then runs it through RemoveBg and replaces it with the cut-out
 * on a checked background. onBeforeLayout starts a Glide load whose callback triggers
 * removeBackground. That method decodes the same URI into a bitmap and collects the flow from
 * clearBackground, passing each emitted bitmap to showRemovedBackground. The latest non-null
 * cut-out is kept in currentBitmap, and the Next button stays hidden until one arrives.
 */
package com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity

import android.graphics.Bitmap
import android.net.Uri
import app.ads2.AppAdManager
import app.camera.ImageLoadCallback
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.raldalio.zoomcamera.camerahd.R
import dev.eren.removebg.RemoveBg
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.photoedit.HideViewsAction
import app.photoedit.RemoveBackgroundInflater
import app.photoedit.SaveBitmapAction
import app.ui.BaseActivity
import com.bumptech.glide.Glide
import com.raldalio.zoomcamera.camerahd.utils.tap
import ui.binding.ActivityRemoveBackgroundBinding

class RemoveBackgroundHatakiActivity : BaseActivity<ActivityRemoveBackgroundBinding>(RemoveBackgroundInflater.inflaterInstance) {
    companion object {
        const val defaultState = 0
    }

    /**
     * Null until showRemovedBackground receives a non-null cut-out; each later emission overwrites
     * it.
     */
    var currentBitmap: Bitmap? = null

    override fun initViews() {
        binding.ivBack.tap { SaveBitmapAction(this, 0).invoke(it) }
        binding.tvNext.tap { SaveBitmapAction(this, 1).invoke(it) }
    }

    override fun onBeforeLayout() {
        // A missing extra yields the text "null" through toString rather than a null, so Uri.parse
        // always gets a string.
        val imagePath = intent.getStringExtra("URI_FROM_HOME").toString()
        val uri = Uri.parse(imagePath)

        val imageView = binding.ivResult
        val hideViewsAction = HideViewsAction(this, 0)

        // Runs the background removal once the source image has been loaded
        Glide.with(imageView.context)
            .load(uri)
            .listener(ImageLoadCallback({ hideViewsAction.invoke() }, { removeBackground(uri) }, 0))
            .into(imageView)
    }

    override fun onAfterLayout() {
        AppAdManager.showBannerAd(this, binding.frAdBottom)
    }

    /**
     * The source photo is shown (DispatchAction 6 and 5): it is read again as a bitmap and handed to
     * RemoveBg; each cut-out it emits is shown (MultiTaskSuspendLambda 3).
     */
    fun removeBackground(uri: Uri) {
        binding.loadingProgress.visibility = View.GONE
        try {
            binding.loadingProgress.visibility = View.VISIBLE
            // Decodes the full image on the calling thread; a read failure here jumps to the
            // catch, which hides the spinner and shows a toast.
            val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
            val rbg = RemoveBg(this)
            // collectLatest cancels the previous handler if a new cut-out arrives before it
            // returns, and the coroutine ends with the activity's lifecycle.
            lifecycleScope.launch { rbg.clearBackground(bitmap).collectLatest { showRemovedBackground(it) } }
        } catch (th: Exception) {
            th.printStackTrace()
            binding.loadingProgress.visibility = View.GONE
            Toast.makeText(this, getString(R.string.cant_read_image_from_uri), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The cut-out on the checked background, the status and the Next button (TaskCoroutine
     * showRemovedBackground); null only shows a toast.
     */
    fun showRemovedBackground(removedBg: Bitmap?) {
        if (removedBg != null) {
            Glide.with(binding.ivResult.context).load(removedBg)
                .listener(ImageLoadCallback({ HideViewsAction(this, 2).invoke() }, { HideViewsAction(this, 1).invoke() }, 1))
                .into(binding.ivResult)
            binding.ivResult.setBackgroundResource(R.drawable.bg_remove_background)
            binding.tvProcessing.text = getString(R.string.successfully)
            binding.tvNext.visibility = View.VISIBLE
            // Stored after the views are updated, so it always matches the image last handed to
            // Glide.
            currentBitmap = removedBg
        } else {
            Toast.makeText(this, getString(R.string.background_cannot_be_removed), Toast.LENGTH_SHORT).show()
        }
    }
}
