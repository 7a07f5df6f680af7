/*
 * Holds a coroutine Mutex with an optional, replaceable Subscriber.
 */
package app.session

import kotlinx.coroutines.sync.Mutex

data class Dependency(val mutex: Mutex, var subscriber: Subscriber? = null)
