/*
 * Wraps a coroutine context as an AutoCloseable scope, so a scope can be registered with
 * ViewModelCloseables and cancelled when closed.
 */
package app.viewmodel

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CoroutineScopeCloseable(coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope
{
    override val coroutineContext: CoroutineContext =
        coroutineContext

    override fun close()
    {
        // Cancels the Job in the context together with its children. A context without a Job is
        // left untouched.
        coroutineContext.cancel()
    }

    constructor(coroutineScope: CoroutineScope) : this(coroutineScope.coroutineContext)
}
