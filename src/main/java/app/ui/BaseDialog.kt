/*
 * Full-screen dialog base. onCreate inflates the binding through the subclass and sets it as
 * content. It then blocks cancelling by back press or outside touch, and calls initViews before
 * initListeners.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.raldalio.zoomcamera.camerahd.R

abstract class BaseDialog<VB : ViewBinding>(context: Context) : Dialog(context, R.style.full_screen_dialog) {
    /**
     * Assigned in onCreate; reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    open fun initListeners() {}

    open fun initViews() {}

    abstract fun inflateBinding(inflater: LayoutInflater): VB
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        initViews()
        initListeners()
    }
}
