/*
 * Wraps one camera write as a Callable so CameraDaoImpl can pass it to Room's executor; kind picks
 * which of the DAO's three adapters runs on the entity.
 */
package app.dao

import app.models.CameraModel
import java.util.concurrent.Callable

internal class CameraDaoAction(
    private val dao: CameraDaoImpl,
    private val entity: CameraModel,
    private val kind: Int,
) : Callable<Unit> {
    // kind: 0 = insert, 1 = delete, anything else = update
    override fun call() {
        when (kind) {
            0 -> dao.insertAdapter.insert(entity)
            1 -> dao.deleteAdapter.handle(entity)
            else -> dao.updateAdapter.handle(entity)
        }
    }
}
