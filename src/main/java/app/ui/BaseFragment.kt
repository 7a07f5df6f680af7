/*
 * Fragment base that gets its view from a binding the subclass inflates in onCreateView. Once that
 * view exists, it runs initData, initViews and bindListeners in that order. Both lifecycle
 * overrides are final, so subclasses cannot change the sequence.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    /**
     * Calling getBinding before onCreateView throws; nothing clears this when the view is
     * destroyed, so it keeps the last binding.
     */
    private lateinit var viewBinding: VB

    fun getBinding(): VB = viewBinding

    open fun initViews() {}

    open fun bindListeners() {}

    open fun initData() {}

    abstract fun inflateBinding(): VB

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    companion object {
        /** show(view) under the name the collage text panel's EditorClickHandler calls it by. */
        fun show2(view: View) {
            view.visibility = View.VISIBLE
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = inflateBinding()
        return getBinding().root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initViews()
        bindListeners()
    }
}
