/*
 * Deletes the result's history rows from the Room database, then closes the activity with result
 * -1 (RESULT_OK). For every type but "Multi Fit" it deletes the row of typeFunctionHistory whose
 * imgUrl equals imagePath. For "Multi Fit" it deletes one matching row per entry of fileList.
 */
package app.result

import com.raldalio.zoomcamera.camerahd.data.database.MyRoomDatabase
import com.raldalio.zoomcamera.camerahd.ui.result.ResultHatakiActivity

internal suspend fun resultLoadCoroutine(activity: ResultHatakiActivity) {
    val roomDatabase = MyRoomDatabase.getInstance(activity.applicationContext)
    val dao = roomDatabase.getCollageDao()
    if (activity.typeFunctionHistory != "Multi Fit") {
        val collage = activity.imagePath
        dao?.let {
            val collageResult =
                it.getByType(activity.typeFunctionHistory ?: "").find { collageMakerModel ->
                    collageMakerModel.imgUrl == collage
                }
            collageResult?.let { collageMakerModel ->
                it.delete(collageMakerModel)
            }
        }
    } else {
        val fileList = activity.fileList
        if (fileList != null) {
            // getByType is queried again for each name, and find removes only the first row whose
            // imgUrl matches.
            for (name in fileList) {
                dao?.let {
                    val multiFitResult =
                        it.getByType("Multi Fit").find { collageMakerModel ->
                            collageMakerModel.imgUrl == name
                        }

                    multiFitResult?.let { collageMakerModel ->
                        it.delete(collageMakerModel)
                    }
                }
            }
        } else {
            // With no file list nothing is deleted, but the activity still finishes with the same
            // result.
            activity.setResult(-1)
            activity.finish()
            return
        }
    }
    activity.setResult(-1)
    activity.finish()
}
