package app.ui

import android.app.Activity
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import ads.nativead.NativeAdController

abstract class BaseActivityWithLauncher<VB : ViewBinding>(inflater: (LayoutInflater) -> VB) : BaseActivity<VB>(inflater) {
    var viewBindingFactory: (() -> VB)? = null

    /**
     * Runs on the next RESULT_OK in place of onResultOk, when set.
     */
    var resultCallback: (() -> Unit)? = null
    var pendingAction: (() -> Unit)? = null
    var nativeAd: NativeAdController? = null

    /**
     * Registered at construction, since registration must happen before the activity starts.
     * A registered callback takes precedence over the host's own RESULT_OK handling.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                resultCallback?.invoke() ?: onResultOk()
            }
        }
    val nativeFullLauncher get() = resultLauncher

    open fun onResultOk() {
        onAfterCreate()
    }

    open fun onAfterCreate() {

    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
