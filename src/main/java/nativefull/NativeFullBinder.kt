/*
 * Static function value that inflates NativeFullBinding from a given inflater.
 */
package nativefull

import android.view.LayoutInflater
import binding.NativeFullBinding

object NativeFullBinder {
    @JvmField
    val INFLATER: (LayoutInflater) -> NativeFullBinding = { NativeFullBinding.inflate(it) }
}
