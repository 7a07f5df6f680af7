package app.ui

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import app.dispatch.DispatchAction
import app.dispatch.SwitchTask
import app.insets.InsetsListener
import app.views.ViewFinder
import j.e_2

abstract class BaseActivity(inflater: (LayoutInflater) -> ViewBinding) : e_2() {
    /**
     * Inflated on first access; onCreate touches it first via setContentView.
     */
    private val binding by lazy(DispatchAction(12, inflater, this))
    fun getBinding(): ViewBinding = binding as ViewBinding

    private val edgeToEdge = true

    init {
        lazy(SwitchTask(this, 19))
    }

    open fun onBeforeLayout() {}

    open fun initViews() {}

    open fun bindData() {}

    open fun onAfterLayout() {}

    fun hideSystemBars() {
        // Up to Android 10 the legacy systemUiVisibility flags are used; newer versions use the
        // insets controller.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            WindowInsetsControllerCompat(window, getBinding().root).apply {
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before setContentView so the window draws behind the system bars from the start.
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)
        com.bumptech.glide.d_2.U(this)

        setContentView(getBinding().root)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // From Android 15 edge-to-edge is enforced, so this only runs on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewFinder.setDecorFitsSystemWindows(window, false)
        }

        // Needs the content view set above, since the controller uses the binding root.
        hideSystemBars()

        if (edgeToEdge) {
            ViewCompat.setOnApplyWindowInsetsListener(getBinding().root, InsetsListener(28))
        }

        // Keeps the display on while this activity's window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Subclass hooks run in this fixed order, after content, insets and flags are set.
        onBeforeLayout()

        initViews()
        bindData()

        onAfterLayout()
    }

    /**
     * Final so the re-hide always runs; bars shown while focus was lost are hidden again.
     */
    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        hideSystemBars()
    }

    companion object {
        val TAG = Companion::class.java.simpleName
    }
}
