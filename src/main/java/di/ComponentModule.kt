/*
 * Builds one of two cache objects for a Koin scope, chosen by kind: 0 gives a ContentCache made
 * from the scope's Context, and any other value gives a CacheRepository backed by the ContentCache
 * the same scope resolves.
 */
package di

import android.content.Context
import app.cache.ContentCache
import app.storage.CacheRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ComponentModule(private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // An argument of the wrong type throws ClassCastException here, before anything is built.
        val scope = p1 as Scope
        val parameters = p2 as ParametersHolder
        return when (kind) {
            0 -> ContentCache(
                context = scope.get(
                    clazz = Context::class,
                    qualifier = null,
                    parameters = null
                )
            )

            else -> CacheRepository(
                cacheDataSource = scope.get(
                    clazz = ContentCache::class,
                    qualifier = null,
                    parameters = null
                )
            )
        }
    }
}
