package app.result

import android.util.Log
import com.raldalio.zoomcamera.camerahd.data.database.MyRoomDatabase
import com.raldalio.zoomcamera.camerahd.ui.result.ResultHatakiActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Dismisses the progress dialog first. PhotoEditAdLambda is launched only when the name and the
 * dao are both non-null, and this function does not wait for it.
 */
internal suspend fun dismissDialogAndLaunchCoroutine(
    scope: CoroutineScope,
    activity: ResultHatakiActivity,
    nameRef: Ref.ObjectRef<*>,
) = run {
    activity.progressDialog?.dismiss()
    // nameRef must hold a String or null. Any other type throws here.
    val name = nameRef.element as String?
    name?.let { name2 ->
        val database = MyRoomDatabase.getInstance(activity.applicationContext)
        val dao = database.getCollageDao()
        dao?.let { collageDao ->
            scope.launch {
                // The editor passes its model from before the insert (id 0), so the row is found by
                // its path. A collage passes none: its row is the result's imagePath among the rows of
                // typeFunctionHistory, as the result's delete finds it. With no row nothing is written.
                val item = activity.mediaItem
                val row = item?.let { collageDao.getByType(it.type).find { r -> r.imgUrl == it.imgUrl } ?: it }
                    ?: collageDao.getByType(activity.typeFunctionHistory ?: "").find { it.imgUrl == activity.imagePath }
                row?.let {
                    collageDao.updateOriginalPath(name2, it.id)
                    Log.d("ResultActivity", "originalPath updated in DB: $name2")
                }
            }
        }
    }
}
