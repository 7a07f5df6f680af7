/*
 * Lazily builds a single DataStore on the first getValue call and returns that instance
 * afterwards, with the signature of a read-only property delegate on Context. The volatile field
 * gives a lock-free fast path, and the store is assembled from a PathProducer, the shared
 * StoreSerializer, one MigrationList of the produced migrations, the corruption handler
 * (NoOpCorruptionHandler when null) and the given scope.
 */
package app.datastore

import android.content.Context
import app.constraints.ConstraintsLambda
import corruption.CorruptionHandler
import corruption.NoOpCorruptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KProperty
import preferences.DataStore
import preferences.StoreSerializer
import producers.PathProducer
import store.DataStoreBuilder
import store.MigrationList

class DataStoreDelegate(
    val name: String,
    private val corruptionHandler: CorruptionHandler?,
    private val produceMigrations: (Context) -> Any,
    private val scope: CoroutineScope
) {
    @Volatile
    private var dataStore: DataStore? = null
    private val lock = Any()

    fun getValue(thisRef: Context, property: KProperty<*>): DataStore {
        dataStore?.let { return it }

        synchronized(lock) {
            // Checked again under the lock, so two threads that both saw null on the fast path
            // build only one store.
            if (dataStore == null) {
                val applicationContext = thisRef.applicationContext
                // produceMigrations must return a List, or this cast throws ClassCastException.
                val migrations = produceMigrations(applicationContext) as List<Any>
                val fileProducer = PathProducer(ConstraintsLambda(2, applicationContext, this), 7)
                val initializers = listOf(MigrationList(migrations, null))
                dataStore = DataStore(
                    DataStoreBuilder(
                        fileProducer,
                        StoreSerializer.instance,
                        initializers,
                        corruptionHandler ?: NoOpCorruptionHandler(),
                        scope
                    )
                )
            }
        }

        return dataStore!!
    }
}
