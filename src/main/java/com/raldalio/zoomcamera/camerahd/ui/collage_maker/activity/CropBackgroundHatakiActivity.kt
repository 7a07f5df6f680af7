/*
 * Lets the user crop a background image for the collage. The image named by the "uri" extra is
 * loaded into the crop view on its executor, and the ratio list feeds an icon adapter. Confirming
 * crops off the main thread, saves a PNG in the cache directory and returns its file URI. Back
 * presses, ratio clicks and ratio list updates all go through CropBackgroundCallback with modes 1,
 * 0 and 2. initViews reads the adapter that onBeforeLayout assigns, so it must run afterwards.
 */
@file:OptIn(KoinInternalApi::class)

package com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity

import app.border.CropViewModel
import app.border.MainViewModel
import app.camera.adapter2.IconAdapter
import app.collage.CropBackgroundBindingInflater
import app.collage.CropBackgroundCallback
import app.ui.BaseActivity
import crop.BitmapLoadTask
import callback.SuccessCallback
import crop.CropSource
import ui.binding.CropBinding

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import androidx.activity.OnBackPressedCallback

import com.raldalio.zoomcamera.camerahd.custom_view.crop.CropImageView
import com.raldalio.zoomcamera.camerahd.utils.tap

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import java.io.File

class CropBackgroundHatakiActivity : BaseActivity<CropBinding>(
    CropBackgroundBindingInflater
) {
    /**
     * Assigned in onBeforeLayout; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var RatioHatakiAdapterHataki: IconAdapter

    @Suppress("DEPRECATION")
    private val callbackHelper = object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            CropBackgroundCallback(this@CropBackgroundHatakiActivity, 1).invoke(binding.imageView3)
        }
    }

    /**
     * Receives load and crop results: success is ignored and errors are only printed.
     */
    private val cropCallback = object : SuccessCallback {
        override fun onSuccess() {}

        override fun onError(e: Exception?) {
            e?.printStackTrace()
        }
    }

    private val ratioViewModel: CropViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(CropViewModel::class,null,null)
    }
    val cropViewModel: Lazy<MainViewModel> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(MainViewModel::class,null,null)
    }

    override fun initViews() {

        RatioHatakiAdapterHataki.clickListener = CropBackgroundCallback(this, 0)
    }

    override fun onBeforeLayout() {
        onBackPressedDispatcher.addCallback(this, callbackHelper)
        RatioHatakiAdapterHataki = IconAdapter()
        ratioViewModel.loadRatios(this)
        ratioViewModel.ratioItems.observe(this){
            // Empty lists are skipped, so the ratio callback runs only once ratios exist.
            if (it.isNotEmpty()){
                CropBackgroundCallback(this, 2).invoke(it)
            }
        }


        val imageUri = Uri.parse(intent.getStringExtra("uri"))
        val cropSource = CropSource(binding.cropView, imageUri)
        cropSource.sourceSet = true
        val cropView = cropSource.cropView
        cropView.setInitialFrameScale(0f)
        // Loads the image in the background on the crop view's executor
        cropView.executor.submit(BitmapLoadTask(cropView, cropSource.sourceUri, cropSource.sourceSet, cropCallback))

        binding.imageView4.tap {
            crop(binding.cropView, imageUri)
        }
        binding.imageView3.tap {
            callbackHelper.handleOnBackPressed()
        }
    }

    /**
     * Crops on the view's executor, writes the PNG to the cache and returns its URI to the collage
     * under URI_FROM_CROP_BG.
     */
    private fun crop(cropView: CropImageView, imageUri: Uri) {
        cropView.outputWidth = 0
        cropView.outputHeight = 0
        cropView.sourceUri = imageUri
        cropView.executor.submit {
            try {
                // Held true for the whole crop and cleared in finally, even when cropping or
                // writing fails.
                cropView.isCropping.set(true)
                val bitmap = CropImageView.getCroppedBitmap(cropView)
                // A timestamped name gives each crop its own file in cacheDir. PNG ignores the
                // quality value of 100.
                val file = File(cacheDir, "crop_background_" + System.currentTimeMillis() + ".png")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                val uri = Uri.fromFile(file)
                // setResult and finish are posted to the view's handler so they run on the main
                // thread.
                cropView.handler.post {
                    setResult(Activity.RESULT_OK, Intent().putExtra("URI_FROM_CROP_BG", uri.toString()))
                    finish()
                }
            } catch (e: Exception) {
                // Failures only reach cropCallback, so the activity stays open with no result set.
                cropView.handler.post { cropCallback.onError(e) }
            } finally {
                cropView.isCropping.set(false)
            }
        }
    }
}
