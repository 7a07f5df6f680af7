package app.photoedit

import com.raldalio.zoomcamera.camerahd.data.database.MyRoomDatabase
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity

import app.models.CollageMakerModel


suspend fun LoadPhotoDataCoroutine(
    activity: PhotoEditHatakiActivity,
    model: CollageMakerModel
) {
    // The DAO's insert runs the insert adapter in a Room transaction.
    MyRoomDatabase.getInstance(activity.applicationContext)?.getCollageDao()
        ?.let { it.insert(model) }
}
