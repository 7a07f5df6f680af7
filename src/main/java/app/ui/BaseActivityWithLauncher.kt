package app.ui

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.callbacks.CallbackRouter
import h.j_2

abstract class BaseActivityWithLauncher(inflater: (LayoutInflater) -> ViewBinding) : BaseActivity(inflater) {
    var viewBindingFactory: (() -> ViewBinding)? = null

    /**
     * Registered at construction, since registration must happen before the activity starts;
     * results go to CallbackRouter.
     */
    val resultLauncher =
        registerForActivityResult(j_2(), CallbackRouter(this, 9))

    open fun onAfterCreate() {

    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
