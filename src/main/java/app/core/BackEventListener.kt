/*
 * Routes back-gesture events to the last enabled callback in the dispatcher's list. On a start
 * event it cancels any gesture already in progress and records the chosen callback as current. A
 * progress event goes to the recorded current callback. If none is recorded, it goes to the last
 * enabled one, which is not recorded.
 */
package app.core

// kind 0 handles the start of a back gesture, any other value its progress
class BackEventListener(
	val owner: BackDispatcher,
	val kind: Int,
) : (AspectRatio) -> Unit {
	override fun invoke(backEvent: AspectRatio) {
		when (kind) {
			0 -> {
				val dispatcher = this.owner
				var currentCallback: OnBackPressedCallback? = null
				// The iterator starts past the end and walks backwards, so it picks the last
				// enabled entry. With [A enabled, B disabled], A is chosen; if nothing is enabled
				// the result is null and no callback is told anything.
				val iterator: MutableListIterator<OnBackPressedCallback> =
					dispatcher.callbacks.listIterator(dispatcher.callbacks.size)
				while (iterator.hasPrevious()) {
					val callback = iterator.previous()
					if (callback.enabled) {
						currentCallback = callback
						break
					}
				}
				// A gesture still marked current is cancelled before the new callback replaces it.
				if (dispatcher.current != null) {
					dispatcher.cancelBack()
				}
				dispatcher.current = currentCallback
				currentCallback?.handleOnBackStarted(backEvent)
			}
			else -> {
				val dispatcher = this.owner
				var currentCallback: OnBackPressedCallback? = dispatcher.current
				if (currentCallback == null) {
					val iterator: MutableListIterator<OnBackPressedCallback> =
						dispatcher.callbacks.listIterator(dispatcher.callbacks.size)
					while (iterator.hasPrevious()) {
						val callback = iterator.previous()
						if (callback.enabled) {
							currentCallback = callback
							break
						}
					}
				}
				currentCallback?.handleOnBackProgressed(backEvent)
			}
		}
	}
}
