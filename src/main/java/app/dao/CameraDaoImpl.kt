/*
 * Implements CameraDao on tb_camera by sending every write through Room's coroutine executor
 * inside a transaction, and every read through queryRows outside one. Writes wrap their arguments
 * in a CameraDaoAction or CameraFavoriteUpdate callable; CameraDaoAction picks one of the three
 * adapters held here. Reads bind their string arguments to a pooled query and map each cursor row
 * to a CameraModel. They then close the cursor and release the query.
 */
package app.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.models.CameraModel
import java.util.concurrent.Callable

class CameraDaoImpl(
    private val database: RoomDatabase,
) : CameraDao {
    internal val insertAdapter = CameraCollageInsertAdapter(database, 0)

    internal val deleteAdapter = CameraCollageDeletionAdapter(database, 0)

    /**
     * Although it is a deletion adapter, kind 1 yields the UPDATE statement, which rewrites every
     * column of the row matching the model's id.
     */
    internal val updateAdapter = CameraCollageDeletionAdapter(database, 1)

    override suspend fun insert(data: CameraModel) {
        CoroutinesRoom.execute(database, true, CameraDaoAction(this, data, 0))
    }

    override suspend fun delete(data: CameraModel) {
        CoroutinesRoom.execute(database, true, CameraDaoAction(this, data, 1))
    }

    override suspend fun updateFavorite(
        favorite: Boolean,
        id: Long,
    ) {
        CoroutinesRoom.execute(database, true, CameraFavoriteUpdate(database, favorite, id))
    }

    override suspend fun update(data: CameraModel) {
        CoroutinesRoom.execute(database, true, CameraDaoAction(this, data, 2))
    }

    override suspend fun getAll(): List<CameraModel> = queryRows("SELECT * FROM tb_camera")

    override suspend fun getRecent(): List<CameraModel> =
        queryRows("SELECT * FROM tb_camera ORDER BY id DESC LIMIT 10")

    override suspend fun getByType(type: String): List<CameraModel> =
        queryRows("SELECT * FROM tb_camera WHERE type = ? ORDER BY savedTime DESC", type)

    override suspend fun getFavoriteByType(type: String): List<CameraModel> =
        queryRows("SELECT * FROM tb_camera WHERE type = ? AND favorite = 1 ORDER BY savedTime DESC", type)

    // Columns are located by name; favorite is stored as an integer, nonzero meaning true.
    private suspend fun queryRows(sql: String, vararg args: String): List<CameraModel> {
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        // Placeholders are 1-based, so argument 0 binds to position 1.
        args.forEachIndexed { index, arg -> statement.bindString(index + 1, arg) }
        // false runs the read outside a transaction; the cancellation signal lets a cancelled
        // coroutine abort the query.
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), Callable {
            val cursor: Cursor = query(database, statement, false, null)
            try {
                val id = getColumnIndexOrThrow(cursor, "id")
                val imgUrl = getColumnIndexOrThrow(cursor, "imgUrl")
                val type = getColumnIndexOrThrow(cursor, "type")
                val favorite = getColumnIndexOrThrow(cursor, "favorite")
                val savedTime = getColumnIndexOrThrow(cursor, "savedTime")
                val result = ArrayList<CameraModel>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(CameraModel(cursor.getLong(id), cursor.getString(imgUrl), cursor.getString(type),
                        cursor.getInt(favorite) != 0, cursor.getLong(savedTime)))
                }
                result
            } finally {
                cursor.close()
                // The query is released only after the cursor closes, even when mapping throws,
                // which returns it to Room's pool.
                statement.release()
            }
        })
    }

    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
