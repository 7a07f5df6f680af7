/*
 * Handles a view click in one of five ways chosen by kind, taking the objects each way needs from
 * first, second and third. Kinds 0 and 1 pass a gallery item and its holder position to the
 * adapter's onItemClick. Kind 2 toggles a camera focus mode: a shared Ref holds the active mode,
 * the matching card and label are shown, the camera is updated when ready, and the mode's ordinal
 * is saved to preferences. Kind 3 and every other value move a tool list's selection and report
 * the chosen tool. Arguments of the wrong types throw ClassCastException only when clicked.
 */
package app.editor.diff

import android.os.Handler
import android.os.Looper
import android.view.View
import app.camera.adapter2.AdjustAdapter
import app.camera2.DelayedUiTask
import app.camera4.FocusMode
import app.editor.adapter.ToolsAdapter
import app.editor.tools.FreeStyleToolsModel
import app.home.VideoGalleryAdapter
import app.models.CameraModel
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity
import com.google.android.material.card.MaterialCardView
import extensions.show
import kotlin.jvm.internal.Ref
import ui.binding.CameraBinding

// Click handler shared by several lists and the focus mode buttons; kind selects the handler
class ItemClickAction (val first: Any?, val second: Any?, val third: Any?, val kind: Int) : (View) -> Unit {
    /**
     * Needed for the cast to Ref.ObjectRef<FocusMode?>, whose type argument is not checked at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                val adapter = first as GalleryAdapter
                val model = second as CameraModel
                val holder = third as GalleryAdapter.ItemViewHolder
                adapter.onItemClick?.invoke(model, holder.getPosition())
            }
            1 -> {
                val adapter = first as VideoGalleryAdapter
                val model = second as CameraModel
                val holder = third as VideoGalleryAdapter.ItemViewHolder
                adapter.onItemClick?.invoke(model, holder.getPosition())
            }
            2 -> {
                // Every focus button created with the same Ref shares it, so each one sees the
                // mode chosen through the others.
                val selected = first as Ref.ObjectRef<FocusMode?>
                var mode: FocusMode? = second as FocusMode
                val activity = third as CameraHatakiActivity
                if (selected.element == mode) {
                    // Tapping the active mode turns focus mode off
                    activity.resetFocusCards()
                    val none = FocusMode.NONE
                    // Off is saved as 0 under VALUE_FOCUS before NONE is applied.
                    val sharedPreferences = activity.getSharedPreferences("Rolling_Icon_SharePreference", 0)
                    val editor = sharedPreferences.edit()
                    editor.putInt("VALUE_FOCUS", 0)
                    editor.apply()
                    activity.applyFocusMode(none)
                    mode = null
                } else {
                    // All cards are reset first so only the newly chosen card ends up highlighted.
                    activity.resetFocusCards()
                    val layoutFocus = (activity.binding as CameraBinding).layoutFocus
                    // Ordinals 1 to 4 map to cards; any other, such as 0, highlights no card and
                    // leaves the label empty at the next when. A mode with ordinal 2 colors
                    // cardMacro and shows macro_focus.
                    val card: MaterialCardView? = when (mode.ordinal) {
                        1 -> layoutFocus.cardFaceDetection as MaterialCardView
                        2 -> layoutFocus.cardMacro as MaterialCardView
                        3 -> layoutFocus.cardInfinity as MaterialCardView
                        4 -> layoutFocus.cardCenter as MaterialCardView
                        else -> null
                    }
                    card?.setCardBackgroundColor(f1.a_2.getColor(activity, R.color.primary))
                    // When the camera manager is not ready, only the UI and the saved preference
                    // change.
                    if (activity.cameraManagerHataki.isReady()) {
                        val controller = activity.cameraManagerHataki
                        if (controller.isReady()) {
                            controller.focusSettings.focusMode = mode
                            controller.applyFocus()
                        }
                    }
                    (activity.binding as CameraBinding).tvFocusInfo.text = when (mode.ordinal) {
                        1 -> activity.getString(R.string.face_detection)
                        2 -> activity.getString(R.string.macro_focus)
                        3 -> activity.getString(R.string.infinity_focus)
                        4 -> activity.getString(R.string.center_focus)
                        else -> ""
                    }
                    (activity.binding as CameraBinding).focusInfo.show()
                    Handler(Looper.getMainLooper()).postDelayed(DelayedUiTask(activity, 2), 2000L)
                    val sharedPreferences = activity.getSharedPreferences("Rolling_Icon_SharePreference", 0)
                    val editor = sharedPreferences.edit()
                    editor.putInt("VALUE_FOCUS", mode.ordinal)
                    editor.apply()
                    activity.applyFocusMode(mode)
                }
                // Cleared to null after turning off, so the next tap on any mode counts as a new
                // choice.
                selected.element = mode
            }
            3 -> {
                val adapter = first as AdjustAdapter
                val holder = second as AdjustAdapter.ItemViewHolder
                val tool = third as FreeStyleToolsModel
                // The old position is read before it is overwritten so both old and new rows are
                // redrawn; tapping the already selected row notifies it twice.
                val previous = adapter.selectedPosition
                adapter.selectedPosition = holder.adapterPosition
                adapter.notifyItemChanged(previous)
                adapter.notifyItemChanged(adapter.selectedPosition)
                adapter.onItemSelected?.invoke(tool)
            }
            else -> {
                // Covers kind 4 and any other unmatched value.
                val adapter = first as ToolsAdapter
                val holder = second as ToolsAdapter.ItemViewHolder
                val tool = third as FreeStyleToolsModel
                val previous = adapter.selectedPosition
                adapter.selectedPosition = holder.adapterPosition
                adapter.notifyItemChanged(previous)
                adapter.notifyItemChanged(adapter.selectedPosition)
                adapter.onItemSelected?.invoke(tool)
            }
        }
    }
}
