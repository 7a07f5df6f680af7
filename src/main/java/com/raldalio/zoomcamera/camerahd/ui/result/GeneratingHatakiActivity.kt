package com.raldalio.zoomcamera.camerahd.ui.result

import android.animation.ValueAnimator
import android.net.Uri
import android.os.Build
import android.view.animation.LinearInterpolator
import app.ads2.AppAdManager
import app.dispatch.SwitchTask
import app.models.CollageMakerModel
import app.result.AnimatorEndListener
import app.result.GeneratingBindingFactory
import app.ui.BaseActivity
import app.utils.getParcelableCompat
import com.applovin.exoplayer2.ui.k
import ui.binding.ActivityGeneratingBinding

class GeneratingHatakiActivity : BaseActivity<ActivityGeneratingBinding>(
    GeneratingBindingFactory.INSTANCE_FACTORY
) {

    var progressAnimator: ValueAnimator? = null
    var typeFunction: String? = null
    var fileList: ArrayList<String>? = null
    var mediaItem: CollageMakerModel? = null
    var imageUri: Uri? = null

    override fun onBeforeLayout() {
        val bundle = intent

        // API 33 and above use the typed lookup, because the untyped getParcelableExtra is
        // deprecated there.
        val item: CollageMakerModel? = if (Build.VERSION.SDK_INT >= 33) {
            bundle.extras?.getParcelableCompat("MEDIA_ITEM_DETAIL", CollageMakerModel::class.java)
        } else {
            bundle.getParcelableExtra("MEDIA_ITEM_DETAIL")
        }
        mediaItem = item
        val pathString = bundle.getStringExtra("image_path")
        // imageUri stays null when "image_path" is absent.
        imageUri = pathString?.let { Uri.parse(it) }
        typeFunction = bundle.getStringExtra("TYPE_FUNCTION")
        fileList = bundle.getStringArrayListExtra("LIST_FILE_MUTIFIT")

        // Runs once the progress animation has finished
        val action = SwitchTask(this, 16)
        // Progress runs linearly from 0 to 100 over 3000 ms, about one step every 30 ms; the end
        // listener then fires SwitchTask.
        val animator = ValueAnimator.ofInt(0, 100)
        animator.duration = 3000
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(k(this, 5))
        animator.addListener(
            AnimatorEndListener(action)
        )
        animator.start()
        progressAnimator = animator
    }

    override fun onDestroy() {
        // Stops updates reaching a destroyed activity; Animator.cancel() also notifies listeners'
        // onAnimationEnd.
        progressAnimator?.cancel()
        super.onDestroy()
    }

    override fun onAfterLayout() {
        AppAdManager.showBannerAd(this, binding.b)
    }

}
