/*
 * Plays a three-second progress bar from 0 to 100 percent, then opens ResultHatakiActivity with
 * the same extras it received and closes itself. onBeforeLayout reads the extras into fields and
 * builds the forward action and the animator. It keeps the animator in progressAnimator so
 * onDestroy can cancel it.
 */
package com.raldalio.zoomcamera.camerahd.ui.result

import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.animation.LinearInterpolator
import app.ads2.AppAdManager
import app.models.CollageMakerModel
import app.result.AnimatorEndListener
import app.result.GeneratingBindingFactory
import app.ui.BaseActivity
import ui.binding.ActivityGeneratingHatakiBinding

class GeneratingHatakiActivity : BaseActivity<ActivityGeneratingHatakiBinding>(
    GeneratingBindingFactory.INSTANCE_FACTORY::invoke
) {

    var progressAnimator: ValueAnimator? = null
    var typeFunction: String? = null
    var fileList: ArrayList<String>? = null
    var mediaItem: CollageMakerModel? = null
    var imageUri: Uri? = null

    override fun onBeforeLayout() {
        val bundle = intent

        // The typed getParcelable overload exists from API 33; older releases use the untyped
        // call.
        val item: CollageMakerModel? = if (Build.VERSION.SDK_INT >= 33) {
            bundle.extras?.getParcelable("MEDIA_ITEM_DETAIL", CollageMakerModel::class.java)
        } else {
            bundle.getParcelableExtra("MEDIA_ITEM_DETAIL")
        }
        mediaItem = item
        val pathString = bundle.getStringExtra("image_path")
        imageUri = pathString?.let { Uri.parse(it) }
        typeFunction = bundle.getStringExtra("TYPE_FUNCTION")
        fileList = bundle.getStringArrayListExtra("LIST_FILE_MUTIFIT")

        // Runs once the progress animation has finished
        val action = {
            startActivity(Intent(this, ResultHatakiActivity::class.java).apply {
                // A null imageUri is forwarded as the text "null".
                putExtra("image_path", imageUri.toString())
                putExtra("TYPE_FUNCTION", typeFunction)
                putExtra("LIST_FILE_MUTIFIT", fileList)
                putExtra("MEDIA_ITEM_DETAIL", mediaItem)
            })
            finish()
        }
        val animator = ValueAnimator.ofInt(0, 100)
        animator.duration = 3000
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            // ofInt yields Int values, so the cast holds; with the linear interpolator, 1500 ms in
            // gives 50 and the text "50%".
            binding.progressIndicator.setProgress(it.animatedValue as Int)
            binding.tvProgressIndicator.text = "${it.animatedValue}%"
        }
        animator.addListener(
            AnimatorEndListener(action)
        )
        animator.start()
        progressAnimator = animator
    }

    override fun onDestroy() {
        // Stops the animator so its update listener no longer writes to the binding after
        // destruction.
        progressAnimator?.cancel()
        super.onDestroy()
    }

    override fun onAfterLayout() {
        AppAdManager.showBannerAd(this, binding.frAdBottom)
    }

}
