/*
 * Function object that builds the permission screen's binding from an inflater.
 */
package j9

import android.view.LayoutInflater
import ui.binding.PermissionBinding

object PermissionInflater : (LayoutInflater) -> PermissionBinding {
    override fun invoke(inflater: LayoutInflater): PermissionBinding = PermissionBinding.inflate(inflater)
}
