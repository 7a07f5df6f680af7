/*
 * Builds the fixed list of seven crop aspect ratios, each with an id, an aspect ratio, an icon and
 * a label, and publishes it to observers of ratioItems.
 */
package app.border

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.editor.tools.RatioModel
import app.ui.BaseViewModel
import com.raldalio.zoomcamera.camerahd.R
import app.ratio.AspectRatio

class CropViewModel : BaseViewModel() {

    val ratioItems = MutableLiveData<List<RatioModel>>()

    fun loadRatios(context: Context) {
        val list = listOf(
            RatioModel(1, AspectRatio.ORIGINAL, R.drawable.ic_crop_original, context.getString(R.string.original)),
            RatioModel(2, AspectRatio.RATIO_1_1, R.drawable.ic_crop_1_1, "1:1"),
            RatioModel(3, AspectRatio.RATIO_2_3, R.drawable.ic_crop_2_3, "2:3"),
            RatioModel(4, AspectRatio.RATIO_3_4, R.drawable.ic_crop_3_4, "3:4"),
            RatioModel(5, AspectRatio.RATIO_4_3, R.drawable.ic_crop_4_3, "4:3"),
            RatioModel(6, AspectRatio.RATIO_9_16, R.drawable.ic_crop_9_16, "9:16"),
            RatioModel(7, AspectRatio.RATIO_16_9, R.drawable.ic_crop_16_9, "16:9")
        )
        // postValue lets this run off the main thread; observers get the list later on the main
        // thread, and if several posts come close together only the last is delivered.
        ratioItems.postValue(list)
    }

}
