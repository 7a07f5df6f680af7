/*
 * Shows the finished result of an edit and saves it, either as a list of files in a RecyclerView
 * or as a single image, optionally drawn as a full image under an overlay. onBeforeLayout picks
 * the mode from the extras, decodes and places the bitmaps, then hands each path to saveImage,
 * which runs the save on an IO coroutine. Taps on ten views go through ResultClickHandler by
 * index. Two media pickers, one single and one for up to 25 items, report back through
 * ResultSelectionHandler.
 */
package com.raldalio.zoomcamera.camerahd.ui.result

import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.widget.Toast
import app.ads2.AppAdManager
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import app.dialog.DownloadDialog
import app.models.CollageMakerModel
import app.result.ActivityResultBindingInflater
import app.result.ResultClickHandler
import app.result.ResultMultifitAdapter
import app.result.ResultSelectionHandler
import app.task.SuspendBlock
import app.ui.BaseActivity
import app.utils.hide
import app.utils.show
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.binding.ActivityResultBinding

class ResultHatakiActivity : BaseActivity<ActivityResultBinding>(ActivityResultBindingInflater) {
    var imagePath: String? = null
    var loadBanner: String? = null
    var fileList: ArrayList<String>? = null
    var resultAdapter = ResultMultifitAdapter()
    var progressDialog: DownloadDialog? = null
    var mediaItem: CollageMakerModel? = null
    var fullImagePath: String? = null
    var typeFunctionHistory: String? = null

    /**
     * Registered as property initializers, so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    val firstResultLauncher = registerForActivityResult(
        PickVisualMedia(), ResultSelectionHandler(this, 0)
    )

    val secondResultLauncher = registerForActivityResult(
        PickMultipleVisualMedia(25), ResultSelectionHandler(this, 1)
    )

    override fun onBeforeLayout() {
        val bundle = intent
        mediaItem = if (Build.VERSION.SDK_INT >= 33) {
            bundle.extras?.getParcelable("MEDIA_ITEM_DETAIL", CollageMakerModel::class.java)
        } else {
            bundle.getParcelableExtra("MEDIA_ITEM_DETAIL")
        }
        resultAdapter = ResultMultifitAdapter()
        imagePath = bundle.getStringExtra("image_path")
        loadBanner = bundle.getStringExtra("TYPE_FUNCTION")
        bundle.getStringExtra("TYPE_HISTORY")
        // The editor and Generating send the row's type as TYPE_FUNCTION.
        typeFunctionHistory = bundle.getStringExtra("TYPE_FUNCTION_HISTORY") ?: loadBanner
        // A non-empty list here selects the multi-file layout below and also decides what is saved
        // at the end.
        fileList = bundle.getStringArrayListExtra("LIST_FILE_MUTIFIT")
        fullImagePath = bundle.getStringExtra("IMAGE_PATH_FULL")
        (binding.toolbar.secondView as TextView).text = getString(R.string.result)
        // Hidden by default; only the multi-file branch shows it again.
        binding.toolbar.fifthView.hide()

        if (!fileList.isNullOrEmpty()) {
            (binding.toolbar.secondView as TextView).text = getString(R.string.result)
            binding.toolbar.fifthView.show()
            binding.toolbar.fourthView.hide()
            binding.ivImageResult.hide()
            binding.ivConnectImage.hide()
            binding.ivOverlay.hide()
            binding.rvResultMutifit.show()
            binding.rvResultMutifit.adapter = resultAdapter
            resultAdapter.submitList(fileList)

        } else {
            binding.ivImageResult.show()
            binding.rvResultMutifit.hide()

            // With a full image path, the full bitmap goes into ivConnectImage and the image_path
            // bitmap into imageView, under the overlay. Without it, only ivImageResult shows the
            // image_path bitmap.
            if (!fullImagePath.isNullOrEmpty()) {
                val bitmap = BitmapFactory.decodeFile(fullImagePath)
                binding.ivConnectImage.setImageBitmap(bitmap)

                val bitmapWidth = bitmap.width
                val bitmapHeight = bitmap.height
                val imageViewWidth = binding.ivConnectImage.width
                val imageViewHeight = binding.ivConnectImage.height

                // Scale to the view's width and center vertically
                if (bitmapWidth != 0 && imageViewWidth != 0) {
                    val scale = imageViewWidth.toFloat() / bitmapWidth
                    val matrix = Matrix()
                    matrix.postScale(scale, scale)
                    // Example: a view of 1080 by 1200 and a bitmap of 2160 by 1440 give scale 0.5,
                    // scaled height 720 and yOffset 240. A bitmap taller than the view gets a
                    // negative offset, cropping top and bottom equally.
                    val yOffset = (imageViewHeight - (bitmapHeight * scale)) / 2
                    matrix.postTranslate(0f, yOffset)
                    binding.ivConnectImage.imageMatrix = matrix
                }
                binding.imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath))
                binding.ivConnectImage.show()
                binding.ivOverlay.show()
                binding.ivImageResult.hide()
            } else {
                val bitmap = BitmapFactory.decodeFile(imagePath)
                binding.ivImageResult.setImageBitmap(bitmap)
                binding.ivConnectImage.hide()
                binding.ivOverlay.hide()
                binding.ivImageResult.show()
            }
        }

        // Saving starts as the screen opens, with one saveImage call per list entry or one for
        // imagePath when it is non-null; the toast appears before any save has run.
        if (!fileList.isNullOrEmpty()) {
            Toast.makeText(this, getString(R.string.image_has_been_downloaded), Toast.LENGTH_SHORT).show()
            fileList?.forEach{
                saveImage(it)
            }
        } else {
            imagePath?.let { path ->
                Toast.makeText(this, getString(R.string.image_has_been_downloaded), Toast.LENGTH_SHORT).show()
                saveImage(path)
            }
        }

    }

    override fun initViews() {
        // Each index selects a different action inside ResultClickHandler, so keep the
        // index-to-view pairing when moving views.
        binding.ivConnectImage.tap(ResultClickHandler(this, 0))
        binding.viewTop.tap(ResultClickHandler(this, 1))
        binding.viewBottom.tap(ResultClickHandler(this, 2))
        binding.viewLeft.tap(ResultClickHandler(this, 3))
        binding.viewRight.tap(ResultClickHandler(this, 4))
        binding.toolbar.fourthView.tap(ResultClickHandler(this, 5))
        binding.toolbar.thirdView.tap(ResultClickHandler(this, 6))
        binding.tvAnother.tap(ResultClickHandler(this, 7))
        binding.ivShare.tap(ResultClickHandler(this, 8))
        binding.ivDownload.tap(ResultClickHandler(this, 9))
    }


    override fun onAfterLayout() {
        AppAdManager.showBannerAd(this, binding.frAdBottom)
    }

    /**
     * Each call shows progressDialog if one has been assigned and starts its own coroutine, so
     * list saves run in parallel on the IO pool.
     */
    fun saveImage(imgPath: String) {
        progressDialog?.show()
        // This scope is not tied to the activity, so a save keeps running after the screen
        // finishes.
        CoroutineScope(Dispatchers.IO).launch {
            SuspendBlock(imgPath, this@ResultHatakiActivity).invoke()
        }
    }
}
