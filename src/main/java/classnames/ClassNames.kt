/*
 * Looks up a Kotlin class's JVM name, caching it in a shared concurrent map keyed by class.
 */
package classnames

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object ClassNames {
    @JvmField
    val cache = ConcurrentHashMap<KClass<*>, String>()

    @JvmStatic
    fun getClassName(clazz: KClass<*>): String {
        return cache.getOrPut(clazz) { clazz.java.name }
    }
}
