/*
 * Forwards camera-record queries and writes to CameraDao as suspend calls, adding file removal, a
 * path default and a completion callback around some of them.
 */
package app.repository

import app.dao.CameraDao
import app.models.CameraModel
import java.io.File

/**
 * Holds the DAO; imgUrl is the path of the saved file.
 */
class CameraRepository(
    val cameraDao: CameraDao,
) {
    suspend fun processCamera(cameraModel: CameraModel) {
        // File.delete returns false instead of throwing when the file is absent or can't be
        // removed, and the result is ignored, so the row is deleted either way.
        File(cameraModel.imgUrl).delete()
        cameraDao.delete(cameraModel)
    }

    suspend fun allList(): List<CameraModel> = cameraDao.getAll()

    suspend fun recentList(): List<CameraModel> = cameraDao.getRecent()

    suspend fun byType(type: String): List<CameraModel> = cameraDao.getByType(type)

    suspend fun favouriteByType(type: String): List<CameraModel> = cameraDao.getFavoriteByType(type)

    suspend fun updateImage(cameraModel: CameraModel, newPath: String?) {
        // A null newPath keeps the current path, so the record is written back unchanged.
        cameraDao.update(cameraModel.copy(imgUrl = newPath ?: cameraModel.imgUrl))
    }

    suspend fun downloadImage(imgUrl: String, type: String, onDone: () -> Unit) {
        cameraDao.insert(CameraModel(imgUrl = imgUrl, type = type, favorite = false))
        // Runs only after the insert completed without throwing.
        onDone()
    }

    suspend fun updateFavourite(id: Long, isFavourite: Boolean) {
        cameraDao.updateFavorite(isFavourite, id)
    }
}
