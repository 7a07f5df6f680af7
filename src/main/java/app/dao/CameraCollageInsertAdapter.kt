/*
 * Gives Room the insert statement and bindings for a camera or collage row, with the table chosen
 * by the kind fixed at construction. bind fills the placeholders in the column order the query
 * lists. It casts the entity to the model its kind expects, so a mismatched model throws
 * ClassCastException.
 */
package app.dao

import app.models.CameraModel
import app.models.CollageMakerModel
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

// kind 0 inserts into tb_camera, any other value into tb_collage_maker
internal class CameraCollageInsertAdapter(database: RoomDatabase, private val kind: Int) :
    EntityInsertionAdapter<Any>(database) {
    override fun createQuery(): String = when (kind) {
        // nullif turns a bound id of 0 into NULL, so a model with id 0 is written without an id of
        // its own; with a nonzero id, OR REPLACE overwrites any existing row holding that id.
        0 -> "INSERT OR REPLACE INTO `tb_camera` (`id`,`imgUrl`,`type`,`favorite`,`savedTime`) VALUES (nullif(?, 0),?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `tb_collage_maker` (`id`,`name`,`imgUrl`,`type`,`favorite`,`savedTime`,`originalPath`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                val camera = entity as CameraModel
                statement.bindLong(1, camera.id)
                statement.bindString(2, camera.imgUrl)
                statement.bindString(3, camera.type)
                statement.bindLong(4, if (camera.favorite) 1 else 0)
                statement.bindLong(5, camera.savedTime)
            }

            else -> {
                val collage = entity as CollageMakerModel
                statement.bindLong(1, collage.id)
                statement.bindString(2, collage.name)
                statement.bindString(3, collage.imgUrl)
                statement.bindString(4, collage.type)
                statement.bindLong(5, if (collage.favorite) 1 else 0)
                statement.bindLong(6, collage.savedTime)
                // originalPath is the only nullable column here, so a null value is bound
                // explicitly as NULL.
                if (collage.originalPath == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, collage.originalPath!!)
                }
            }
        }
    }
}
