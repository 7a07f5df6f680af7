package app.dao

import app.models.CollageMakerModel
import g3.SQLiteConnection

internal class CollageDaoAction(
    private val dao: CollageDaoImpl,
    private val entity: CollageMakerModel,
    private val kind: Int,
) : (SQLiteConnection) -> Unit {
    // kind: 0 = insert, anything else = delete
    override fun invoke(connection: SQLiteConnection) {
        // CollageDaoImpl passes 0 for insert and 1 for delete, which this else branch handles.
        when (kind) {
            0 -> dao.insertAdapter.insert(connection, entity)
            else -> dao.deleteAdapter.handle(connection, entity)
        }
    }
}
