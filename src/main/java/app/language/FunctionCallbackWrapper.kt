package app.language

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionCallbackWrapper(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : Observer<Any?>, FunctionAdapter {

    /**
     * Returns the wrapped function.
     */
    override fun getFunctionDelegate(): (Any?) -> Any? {
        return function
    }

    /**
     * Forwards the observed value to the wrapped function.
     */
    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Compares the current object with another object for equality.
     */
    override fun equals(other: Any?): Boolean {
        // Equality follows the wrapped function, so two wrappers around the same function match,
        // for example when an observer is removed. hashCode agrees with this.
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * Returns the hash code value of the current object.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
