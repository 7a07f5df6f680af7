/*
 * Creates each requested ViewModel by passing its Java class to ViewUtils.newInstance. The
 * creation extras go unused.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import utils.ViewUtils
import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory
{
    override fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: CreationExtras
    ): T
    {
        return ViewUtils.newInstance(modelClass.java)
    }
}
