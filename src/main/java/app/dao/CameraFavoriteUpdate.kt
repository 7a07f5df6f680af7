package app.dao

import g3.SQLiteConnection

internal class CameraFavoriteUpdate(
    private val favorite: Boolean,
    private val id: Long,
) :
    (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        connection.prepare("UPDATE tb_camera SET favorite = ? WHERE id = ?").use { statement ->
            statement.bindLong(1, if (favorite) 1 else 0)
            statement.bindLong(2, id)
            statement.step()
        }
    }
}
