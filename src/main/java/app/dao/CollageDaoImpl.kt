/*
 * Implements CollageDao on tb_collage_maker. Inserts and deletes go through CollageDaoAction and
 * the adapters held here, and the path update goes through its own callable, each inside a
 * transaction. Kinds 1 and 2 both fall into the adapters' collage branches.
 */
package app.dao

import app.models.CollageMakerModel
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.util.concurrent.Callable

class CollageDaoImpl(
    private val database: RoomDatabase,
) : CollageDao {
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

    override suspend fun getByType(type: String): List<CollageMakerModel> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_collage_maker WHERE type = ?", 1)
        statement.bindString(1, type)
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), Callable {
            val cursor = query(database, statement, false, null)
            try {
                // Indexes are looked up once, in constructor order, so c[0] is id and c[6] is
                // originalPath; a missing column throws.
                val c = listOf("id", "name", "imgUrl", "type", "favorite", "savedTime", "originalPath").map { getColumnIndexOrThrow(cursor, it) }
                // The list is sized from cursor.count and the cursor is advanced once per element,
                // so element i is row i; this depends on count matching the rows moveToNext
                // visits.
                List(cursor.count) {
                    cursor.moveToNext()
                    CollageMakerModel(cursor.getLong(c[0]), cursor.getString(c[1]), cursor.getString(c[2]), cursor.getString(c[3]),
                        cursor.getInt(c[4]) != 0, cursor.getLong(c[5]), if (cursor.isNull(c[6])) null else cursor.getString(c[6]))
                }
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
