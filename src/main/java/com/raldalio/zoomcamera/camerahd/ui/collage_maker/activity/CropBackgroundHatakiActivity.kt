package com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity

import app.border.CropViewModel
import app.border.MainViewModel
import app.camera.adapter2.IconAdapter
import app.ui.BaseActivity
import crop.BitmapLoadTask
import crop.CropCallback
import crop.CropSource
import databinding.ActivityCropBackgroundHatakiBinding

import android.content.Intent
import android.net.Uri

import androidx.activity.OnBackPressedCallback

import com.raldalio.zoomcamera.camerahd.utils.tap

import org.koin.android.ext.android.getKoinScope

class CropBackgroundHatakiActivity : BaseActivity<ActivityCropBackgroundHatakiBinding>(
    ActivityCropBackgroundHatakiBinding::inflate
) {
    /**
     * Assigned in onBeforeLayout. Any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var RatioHatakiAdapterHataki: IconAdapter

    @Suppress("DEPRECATION")
    private val callbackHelper = object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val intent = Intent(this@CropBackgroundHatakiActivity, EditHatakiPicActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Shared by image loading and cropping. Errors are only printed and success does nothing.
     */
    private val cropCallback = object : CropCallback {
        override fun onSuccess() {}

        override fun onError(e: Throwable?) {
            e?.printStackTrace()
        }
    }

    private val ratioViewModel: CropViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(CropViewModel::class,null,null)
    }
    private val cropViewModel: MainViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(MainViewModel::class,null,null)
    }

    override fun initViews() {

        RatioHatakiAdapterHataki.clickListener = { item ->
            binding.cropView.setCroppedRatio(item.ratioX, item.ratioY)
        }
    }

    override fun onBeforeLayout() {
        RatioHatakiAdapterHataki = IconAdapter()
        ratioViewModel.loadRatios(this)
        ratioViewModel.ratioItems.observe(this){
            // Empty lists are ignored, so the adapter keeps its previous ratios.
            if (it.isNotEmpty()){
                RatioHatakiAdapterHataki.submitItems(it)
            }
        }


        // Expects the image location as a "uri" string extra.
        val imageUri = Uri.parse(intent.getStringExtra("uri"))
        val cropSource = CropSource(binding.cropView, imageUri)
        cropSource.useThumbnail = true
        val cropView = cropSource.cropView
        cropView.setInitialFrameScale(0f)
        // Loads the image in the background on the crop view's executor
        cropView.executor.submit(BitmapLoadTask(cropView, cropSource.uri, cropSource.useThumbnail, cropCallback))

        binding.rightButton.tap {
            // Crops the same Uri that was loaded.
            binding.cropView.crop(imageUri).execute(cropCallback)
        }
        binding.leftButton.tap {
            callbackHelper.handleOnBackPressed()
        }
    }

}
