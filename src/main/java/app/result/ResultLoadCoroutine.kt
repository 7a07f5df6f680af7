package app.result

import app.dao.CollageDaoImpl
import app.dao.CollageWriteBlock
import app.dbutil.DatabaseCalls
import app.delayed.ExcludeCommonPrefix
import app.models.CollageMakerModel
import com.raldalio.zoomcamera.camerahd.data.database.MyRoomDatabase
import com.raldalio.zoomcamera.camerahd.ui.result.ResultHatakiActivity

/**
 * Marks the matching collage rows through CollageWriteBlock with 1. On every path it then sets
 * result -1 (RESULT_OK) and finishes.
 */
internal suspend fun resultLoadCoroutine(activity: ResultHatakiActivity) {
    val roomDatabase = MyRoomDatabase.getInstance(activity.applicationContext)
    // With no database or dao, nothing is written, but the activity still finishes.
    val dao = roomDatabase?.collageDao
    if (activity.typeFunctionHistory != "Multi Fit") {
        val collage = activity.imagePath
        dao?.let {
            val daoImpl = it as CollageDaoImpl
            // Picks the first row whose imgUrl equals imagePath. A null typeFunctionHistory
            // queries with "" instead. When no row matches, nothing is written.
            val collageResult =
                (DatabaseCalls.performSuspending(
                    daoImpl.db,
                    true,
                    false,
                    ExcludeCommonPrefix(activity.typeFunctionHistory ?: "", 4)
                ) as List<CollageMakerModel>?)?.find { collageMakerModel ->
                    collageMakerModel.imgUrl == collage
                }
            collageResult?.let { collageMakerModel ->
                DatabaseCalls.performSuspending(
                    daoImpl.db,
                    false,
                    true,
                    CollageWriteBlock(daoImpl, collageMakerModel, 1)
                )
            }
        }
    } else {
        val fileList = activity.fileList
        if (fileList != null) {
            // The same list is re-queried for every name, since the query does not depend on it.
            for (name in fileList) {
                dao?.let {
                    val daoImpl = it as CollageDaoImpl
                    val multiFitResult =
                        (DatabaseCalls.performSuspending(
                            daoImpl.db,
                            true,
                            false,
                            ExcludeCommonPrefix("Multi Fit", 4)
                        ) as List<CollageMakerModel>?)?.find { collageMakerModel ->
                            collageMakerModel.imgUrl == name
                        }

                    multiFitResult?.let { collageMakerModel ->
                        DatabaseCalls.performSuspending(
                            daoImpl.db,
                            false,
                            true,
                            CollageWriteBlock(daoImpl, collageMakerModel, 1)
                        )
                    }
                }
            }
        } else {
            // With a null fileList, the activity finishes without touching the database.
            activity.setResult(-1)
            activity.finish()
            return
        }
    }
    activity.setResult(-1)
    activity.finish()
}
