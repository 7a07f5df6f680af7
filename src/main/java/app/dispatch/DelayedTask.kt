/*
 * Marks the camera entry with this id as favourite or not by running a CameraFavoriteUpdate
 * through ViewUtils.executeInDatabase on the DAO's database.
 */
package app.dispatch

import app.core.ViewUtils
import app.dao.CameraDaoImpl
import app.dao.CameraFavoriteUpdate

suspend fun PhotoDetailViewModel.setFavourite(id: Long, flag: Boolean) {
    ViewUtils.executeInDatabase(
        (repository.cameraDao as CameraDaoImpl).database,
        false,
        true,
        CameraFavoriteUpdate(flag, id)
    )
}
