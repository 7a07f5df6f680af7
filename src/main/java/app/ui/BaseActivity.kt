/*
 * Base activity that inflates a ViewBinding lazily from the supplied inflater function. In
 * onCreate it sets that binding as content, locks portrait, draws edge to edge with system bars
 * hidden and the root padded by their insets, and keeps the screen on. After that it calls four
 * subclass hooks in a fixed order. Bars are hidden again on every window focus change.
 */
package app.ui

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import app.language.applySavedLocale

abstract class BaseActivity<VB : ViewBinding>(inflater: (LayoutInflater) -> VB) : AppCompatActivity() {
    /**
     * Inflated on first access, which onCreate triggers through setContentView before any hook
     * runs.
     */
    val binding: VB by lazy { inflater(layoutInflater) }

    private val edgeToEdge = true

    open fun onBeforeLayout() {}

    open fun initViews() {}

    open fun bindData() {}

    open fun onAfterLayout() {}

    fun hideSystemBars() {
        // Up to Android 10 the legacy systemUiVisibility flags are used; the sticky immersive flag
        // lets swiped-in bars show briefly and hide again.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            // This branch passes binding.root to the controller, so it relies on the binding that
            // onCreate has already set as content.
            WindowInsetsControllerCompat(window, binding.root).apply {
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)
        applySavedLocale(this)

        setContentView(binding.root)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Below Android 15 the window is told not to fit system windows, so content draws behind
        // the bars.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }

        hideSystemBars()

        if (edgeToEdge) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
                // Pads the content clear of the system bars it is drawn behind.
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
                insets
            }
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Hooks run as onBeforeLayout, initViews, bindData, onAfterLayout, all after content and
        // insets setup, so binding views are ready in each.
        onBeforeLayout()

        initViews()
        bindData()

        onAfterLayout()
    }

    /**
     * Final, so subclasses cannot skip re-hiding the bars when focus returns, for example after a
     * dialog closes.
     */
    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        hideSystemBars()
    }

    companion object {
        /**
         * Taken from the companion's own class, so the value is "Companion", not the activity's
         * name.
         */
        val TAG = Companion::class.java.simpleName
    }
}
