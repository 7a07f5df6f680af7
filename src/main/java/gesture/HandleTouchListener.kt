package gesture

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import app.gesture.LayoutRunnable
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout
import model.Direction

/**
 * Drag of a resize handle on an edge of the selected collage photo: moves that edge, and the facing
 * edges of its neighbours, by the finger's movement, then fits the photos to their new sizes.
 */
class HandleTouchListener(
    private val layout: DynamicPhotoLayout,
    private val direction: Direction,
    private val handle: ImageView,
) : View.OnTouchListener {
    private var last = 0f

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val horizontal = direction == Direction.LEFT || direction == Direction.RIGHT
        val position = if (horizontal) event.rawX else event.rawY
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> last = position
            MotionEvent.ACTION_MOVE -> {
                val anchor = layout.selectedView ?: return true
                val gap = position - last
                last = position
                // The placer would put the edges back on the next layout pass.
                layout.layoutDirtyFlag = true
                layout.movedViews.clear()
                if (horizontal) {
                    layout.adjustHorizontal(anchor, gap, direction)
                    handle.offsetLeftAndRight(gap.toInt())
                } else {
                    layout.adjustVertical(anchor, gap, direction)
                    handle.offsetTopAndBottom(gap.toInt())
                }
                LayoutRunnable(layout, 0).run()
            }
        }
        return true
    }
}
