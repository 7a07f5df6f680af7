package app.dao

import app.models.CollageMakerModel
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase

class CollageDaoImpl(
    private val database: RoomDatabase,
) : CollageDao {
    /**
     * Kind 1 sends inserts to tb_collage_maker; deletion kind 2 deletes from tb_collage_maker,
     * because 0 and 1 are tb_camera.
     */
    internal val insertAdapter = CameraCollageInsertAdapter(database, 1)

    internal val deleteAdapter = CameraCollageDeletionAdapter(database, 2)

    override suspend fun insert(data: CollageMakerModel) {
        CoroutinesRoom.execute(database, true, CollageDaoAction(this, data, 0))
    }

    override suspend fun delete(data: CollageMakerModel) {
        CoroutinesRoom.execute(database, true, CollageDaoAction(this, data, 1))
    }

    override suspend fun updateOriginalPath(originalPath: String, id: Long) {
        CoroutinesRoom.execute(database, true, CollageOriginalPathUpdate(database, originalPath, id))
    }

    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
