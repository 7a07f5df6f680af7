package app.core

// kind 1 cancels the running back gesture, any other value refreshes the enabled callbacks
class OnBackCallbackInvoker(
	val owner: BackDispatcher,
	val kind: Int,
) : () -> Unit {
	override fun invoke() {
		// Kind 0 has its own branch but does the same as the default.
		when (kind) {
			0 -> this.owner.updateEnabledCallbacks()
			1 -> this.owner.cancelBack()
			else -> this.owner.updateEnabledCallbacks()
		}
	}
}
