package app.camera

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import com.vungle.ads.internal.ui.view.c_2
import p1.v0_2

class LayoutListener(
    val owner: Any,
    val mode: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Two layout responses chosen by mode: mode 0 treats owner as a Window, and any other value
     * casts owner to c_2 and passes it to c_2.b.
     */
    override fun onGlobalLayout() {
        when (mode) {
            0 -> {
                val window = owner as Window
                val r = Rect()
                window.decorView.getWindowVisibleDisplayFrame(r)
                val helper = v0_2.e(window.decorView)
                // The flag and the calls on impl run only when v0_2.e returns a value for the
                // decor view; otherwise this layout pass does nothing.
                if (helper != null) {
                    val impl = helper.a
                    // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen bounds.
                    window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    impl.J()
                    impl.r(2)
                }
            }
            else -> c_2.b(owner as c_2)
        }
    }
}
