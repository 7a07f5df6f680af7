/*
 * Collects resources tied to a view model, keeping keyed ones in keyToCloseables and unkeyed ones
 * in closeables. Some constructors register the view model's coroutine scope under a fixed key.
 * addCloseable closes a new resource at once if isCleared is set; otherwise it stores it under the
 * lock and closes any resource it replaces. Checked failures from closing are rethrown as
 * RuntimeException.
 */
package app.viewmodel

import helpers.closeResource
import kotlinx.coroutines.CoroutineScope

class ViewModelCloseables
{
    @Volatile
    var isCleared: Boolean = false
    val lock: SyncLock = SyncLock()

    val keyToCloseables: LinkedHashMap<String, AutoCloseable> = LinkedHashMap()

    val closeables: LinkedHashSet<AutoCloseable> = LinkedHashSet()

    constructor()
    constructor(viewModelScope: CoroutineScope)
    {
        // The scope is stored under a fixed key, so a later addCloseable with that key replaces it
        // and closes the old scope.
        addCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", CoroutineScopeCloseable(viewModelScope))
    }

    constructor(vararg closeables: AutoCloseable)
    {
        // Unkeyed closeables go into a set, so entries that are equal are kept only once.
        this.closeables.addAll(closeables)
    }

    constructor(viewModelScope: CoroutineScope, vararg closeables: AutoCloseable)
    {
        addCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", CoroutineScopeCloseable(viewModelScope))
        this.closeables.addAll(closeables)
    }

    companion object
    {
        @JvmStatic
        fun closeWithRuntimeException(closeable: AutoCloseable?)
        {
            try
            {
                when (closeable)
                {
                    null -> {}
                    else -> closeable.closeResource()
                }
            }
            catch (e: Exception)
            {
                throw RuntimeException(e)
            }
        }
    }

    fun addCloseable(key: String, closeable: AutoCloseable)
    {
        when (isCleared)
        {
            true ->
            {
                closeWithRuntimeException(closeable)
            }

            false ->
            {
                synchronized(lock = lock)
                {
                    // put returns the previous value for the key, or null, which
                    // closeWithRuntimeException skips. The replaced resource is closed after the
                    // lock is released.
                    keyToCloseables.put(key, closeable)
                }.let { closeWithRuntimeException(it) }
            }
        }
    }
}
