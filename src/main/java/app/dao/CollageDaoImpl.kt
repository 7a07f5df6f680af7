package app.dao

import app.models.CollageMakerModel
import x2.RoomDatabase

class CollageDaoImpl(
    private val database: RoomDatabase,
) : CollageDao {
    /**
     * Kind 1 sends inserts to tb_collage_maker; deletion kind 2 deletes from tb_collage_maker,
     * because 0 and 1 are tb_camera.
     */
    internal val insertAdapter = CameraCollageInsertAdapter(1)

    internal val deleteAdapter = CameraCollageDeletionAdapter(2)

    override suspend fun insert(data: CollageMakerModel) {
        performSuspending(
            database,
            false,
            true,
            CollageDaoAction(this, data, 0),
        )
    }

    override suspend fun delete(data: CollageMakerModel) {
        performSuspending(
            database,
            false,
            true,
            CollageDaoAction(this, data, 1),
        )
    }

}
