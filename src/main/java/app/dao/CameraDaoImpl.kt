package app.dao

import app.models.CameraModel
import x2.RoomDatabase

class CameraDaoImpl(
    private val database: RoomDatabase,
) : CameraDao {
    /**
     * The kind codes pick the tb_camera queries: insert adapter 0, deletion adapter 0 deletes and
     * 1 updates.
     */
    internal val insertAdapter = CameraCollageInsertAdapter(0)

    internal val deleteAdapter = CameraCollageDeletionAdapter(0)

    internal val updateAdapter = CameraCollageDeletionAdapter(1)

    override suspend fun insert(data: CameraModel) {
        performSuspending(
            database,
            false,
            true,
            CameraDaoAction(this, data, 0),
        )
    }

    override suspend fun delete(data: CameraModel) {
        performSuspending(
            database,
            false,
            true,
            CameraDaoAction(this, data, 1),
        )
    }

    /**
     * Changes only the favorite column and leaves the rest of the row as stored.
     */
    override suspend fun updateFavorite(
        favorite: Boolean,
        id: Long,
    ) {
        performSuspending(
            database,
            false,
            true,
            CameraFavoriteUpdate(favorite, id),
        )
    }

}
