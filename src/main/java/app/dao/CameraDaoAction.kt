package app.dao

import app.models.CameraModel
import g3.SQLiteConnection

internal class CameraDaoAction(
    private val dao: CameraDaoImpl,
    private val entity: CameraModel,
    private val kind: Int,
) : (SQLiteConnection) -> Unit {
    // kind: 0 = insert, 1 = delete, anything else = update
    override fun invoke(connection: SQLiteConnection) {
        // The codes must match CameraDaoImpl, which builds this action with 0 for insert and 1 for
        // delete.
        when (kind) {
            0 -> dao.insertAdapter.insert(connection, entity)
            1 -> dao.deleteAdapter.handle(connection, entity)
            else -> dao.updateAdapter.handle(connection, entity)
        }
    }
}
