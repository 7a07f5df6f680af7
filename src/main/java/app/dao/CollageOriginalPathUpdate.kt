/*
 * Rewrites only the originalPath of the collage row with the given id. The path is bound as a
 * non-null string, so this call cannot reset the column to NULL.
 */
package app.dao

import androidx.room.RoomDatabase
import java.util.concurrent.Callable

internal class CollageOriginalPathUpdate(
    private val database: RoomDatabase,
    private val originalPath: String,
    private val id: Long,
) :
    Callable<Unit> {
    override fun call() {
        database.compileStatement("UPDATE tb_collage_maker SET originalPath = ? WHERE id = ?")
            .use { statement ->
                statement.bindString(1, originalPath)
                statement.bindLong(2, id)
                statement.executeUpdateDelete()
            }
    }
}
