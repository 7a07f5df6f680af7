/*
 * Wraps one collage insert or delete as a Callable so CollageDaoImpl can run it through Room's
 * executor inside a transaction.
 */
package app.dao

import app.models.CollageMakerModel
import java.util.concurrent.Callable

internal class CollageDaoAction(
    private val dao: CollageDaoImpl,
    private val entity: CollageMakerModel,
    private val kind: Int,
) : Callable<Unit> {
    // kind: 0 = insert, anything else = delete
    override fun call() {
        when (kind) {
            0 -> dao.insertAdapter.insert(entity)
            else -> dao.deleteAdapter.handle(entity)
        }
    }
}
