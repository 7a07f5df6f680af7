package app.viewmodel

import androidx.lifecycle.j1_2
import androidx.lifecycle.n1_2
import com.bumptech.glide.d_2
import extras.ModelExtras
import utils.ViewUtils
import kotlin.reflect.KClass

object ViewModelFactory : n1_2
{
    override fun <T : j1_2> c(
        modelClass: KClass<T>,
        extras: ModelExtras
    ): T
    {
        // extras are ignored; the model is built from its class alone.
        return ViewUtils.newInstance(d_2.z(modelClass))
    }
}
