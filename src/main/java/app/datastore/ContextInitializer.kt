/*
 * A function object that ignores its Context and returns a new empty list.
 */
package app.datastore

import android.content.Context

object ContextInitializer : (Context) -> Any? {
    override fun invoke(context: Context): Any? {
        return emptyList<Any>()
    }
}
