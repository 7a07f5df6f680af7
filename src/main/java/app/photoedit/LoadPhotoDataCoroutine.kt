package app.photoedit

import com.raldalio.zoomcamera.camerahd.data.database.MyRoomDatabase
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity

import app.dao.CollageDaoAction
import app.dao.CollageDaoImpl
import app.models.CollageMakerModel

import utils.ViewUtils

suspend fun LoadPhotoDataCoroutine(
    activity: PhotoEditHatakiActivity,
    model: CollageMakerModel
) {
    // If the database instance or its collage DAO is null, nothing runs. A DAO that is not a
    // CollageDaoImpl throws ClassCastException at the cast.
    MyRoomDatabase.getInstance(activity.applicationContext)?.collageDao()
        ?.let {
            val daoImpl = it as CollageDaoImpl
            ViewUtils.runInDatabase(
                daoImpl.database,
                false,
                true,
                CollageDaoAction(daoImpl, model, 0)
            )
        }
}
