/*
 * Gives Room the statement and bindings for deleting or updating one row, with the table and
 * operation chosen by the kind fixed at construction. createQuery and bind switch on the same
 * kind, so the placeholders the query declares are exactly the ones bind fills, in order. bind
 * casts the entity to the model its kind expects, so a mismatched model throws ClassCastException.
 */
package app.dao

import app.models.CameraModel
import app.models.CollageMakerModel
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

// kind 0 deletes from tb_camera, 1 updates tb_camera, any other value deletes from tb_collage_maker
internal class CameraCollageDeletionAdapter(database: RoomDatabase, private val kind: Int) :
    EntityDeletionOrUpdateAdapter<Any>(database) {
    override fun createQuery(): String = when (kind) {
        0 -> "DELETE FROM `tb_camera` WHERE `id` = ?"
        1 -> "UPDATE OR ABORT `tb_camera` SET `id` = ?,`imgUrl` = ?,`type` = ?,`favorite` = ?,`savedTime` = ? WHERE `id` = ?"
        else -> "DELETE FROM `tb_collage_maker` WHERE `id` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                val camera = entity as CameraModel
                statement.bindLong(1, camera.id)
            }

            1 -> {
                val camera = entity as CameraModel
                statement.bindLong(1, camera.id)
                statement.bindString(2, camera.imgUrl)
                statement.bindString(3, camera.type)
                statement.bindLong(4, if (camera.favorite) 1 else 0)
                statement.bindLong(5, camera.savedTime)
                // Placeholder 6 is the WHERE id, so the row is found by the same id written into
                // it.
                statement.bindLong(6, camera.id)
            }

            else -> {
                val collage = entity as CollageMakerModel
                statement.bindLong(1, collage.id)
            }
        }
    }
}
