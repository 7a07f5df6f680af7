/*
 * Changes only the favorite flag of the row with the given id, storing it as 1 or 0; an id that
 * matches no row changes nothing and raises no error.
 */
package app.dao

import androidx.room.RoomDatabase
import java.util.concurrent.Callable

internal class CameraFavoriteUpdate(
    private val database: RoomDatabase,
    private val favorite: Boolean,
    private val id: Long,
) :
    Callable<Unit> {
    override fun call() {
        database.compileStatement("UPDATE tb_camera SET favorite = ? WHERE id = ?").use { statement ->
            statement.bindLong(1, if (favorite) 1 else 0)
            statement.bindLong(2, id)
            statement.executeUpdateDelete()
        }
    }
}
