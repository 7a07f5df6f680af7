package helpers

/**
 * Closes the resource (ViewModelCloseables wraps what this throws).
 */
fun AutoCloseable.closeResource() = close()
