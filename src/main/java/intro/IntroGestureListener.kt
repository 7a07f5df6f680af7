/*
 * Each of the four overlay callbacks sends the same pair, the activity and the event, to one
 * static handler. The overlay argument is dropped, so impl can tell which phase fired only from
 * the event itself.
 */
package intro

import android.gesture.GestureOverlayView
import android.view.MotionEvent
import com.raldalio.zoomcamera.camerahd.ui.intro.HatakiIntroActivity

/**
 * Hands every touch over the pager to HatakiIntroActivity.impl.
 */
class IntroGestureListener(private val activity: HatakiIntroActivity) : GestureOverlayView.OnGestureListener {
    override fun onGestureStarted(overlay: GestureOverlayView, event: MotionEvent) = HatakiIntroActivity.impl(activity, event)

    override fun onGesture(overlay: GestureOverlayView, event: MotionEvent) = HatakiIntroActivity.impl(activity, event)

    override fun onGestureEnded(overlay: GestureOverlayView, event: MotionEvent) = HatakiIntroActivity.impl(activity, event)

    override fun onGestureCancelled(overlay: GestureOverlayView, event: MotionEvent) = HatakiIntroActivity.impl(activity, event)
}
