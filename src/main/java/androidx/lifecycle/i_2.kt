/*
 * Adapts a DefaultLifecycleObserver to the event interface: each lifecycle event is routed to its
 * matching method and then passed on to the optional chained observer.
 */
package androidx.lifecycle

class i_2(
    private val defaultLifecycleObserver: DefaultLifecycleObserver,
    private val nextObserver: LifecycleEventObserver?,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> defaultLifecycleObserver.onCreate(source)
            Lifecycle.Event.ON_START -> defaultLifecycleObserver.onStart(source)
            Lifecycle.Event.ON_RESUME -> defaultLifecycleObserver.onResume(source)
            Lifecycle.Event.ON_PAUSE -> defaultLifecycleObserver.onPause(source)
            Lifecycle.Event.ON_STOP -> defaultLifecycleObserver.onStop(source)
            Lifecycle.Event.ON_DESTROY -> defaultLifecycleObserver.onDestroy(source)
            // ON_ANY is rejected with an exception, so the chained observer never receives it.
            Lifecycle.Event.ON_ANY ->
                throw IllegalArgumentException("ON_ANY must not been send by anybody")
        }
        nextObserver?.onStateChanged(source, event)
    }
}
