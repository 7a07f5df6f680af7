package app.dao

import g3.SQLiteConnection

internal class CollageOriginalPathUpdate(
    private val originalPath: String,
    private val id: Long,
) :
    (SQLiteConnection) -> Unit {
    /**
     * Only originalPath changes; an id with no row matches nothing and updates nothing.
     */
    override fun invoke(connection: SQLiteConnection) {
        connection.prepare("UPDATE tb_collage_maker SET originalPath = ? WHERE id = ?")
            .use { statement ->
                statement.bindText(1, originalPath)
                statement.bindLong(2, id)
                statement.step()
            }
    }
}
