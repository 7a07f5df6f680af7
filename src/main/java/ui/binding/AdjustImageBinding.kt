/*
 * Groups the views of the filter and adjust panel as read-only constructor properties, and exposes
 * a few of them a second time under other names. The caller passes every view in, and nothing is
 * looked up here. The extra names are @JvmField fields set once from the constructor properties.
 * Java code therefore reads them as plain fields, and they refer to the very same view objects.
 */
package ui.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Views of the filter and adjust panel (layout fragment_adjust_image_hataki).
 */
class AdjustImageBinding(
    val root: FrameLayout,
    val horScrollView: HorizontalScrollView,
    val cstAdjust: ConstraintLayout,
    val cstFilter: ConstraintLayout,
    val ctlSeekbar: ConstraintLayout,
    val ctlSeekbarBrightness: ConstraintLayout,
    val ctlSeekbarConstrast: ConstraintLayout,
    val ctlSeekbarHue: ConstraintLayout,
    val ctlSeekbarStaturations: ConstraintLayout,
    val customSeekBarBrightness: SeekBar,
    val customSeekBarConstrast: SeekBar,
    val customSeekBarHue: SeekBar,
    val customSeekBarStaturations: SeekBar,
    val icBrightness: ImageView,
    val icConstrast: ImageView,
    val icHue: ImageView,
    val icStaturations: ImageView,
    val ivNone: ImageView,
    val ivSave: ImageView,
    val lineViewAdjust: View,
    val lineViewFilter: View,
    val llBrightness: LinearLayout,
    val llConstrast: LinearLayout,
    val llHue: LinearLayout,
    val llStaturations: LinearLayout,
    val rvCategory: RecyclerView,
    val rvDataFilter: RecyclerView,
    val sbFilterParent: SeekBar,
    val tvAdjust: TextView,
    val tvBrightness: TextView,
    val tvConstrast: TextView,
    val tvFilter: TextView,
    val tvFilterParent: TextView,
    val tvHue: TextView,
    val tvStaturations: TextView,
    val tvValueBrightness: TextView,
    val tvValueConstrast: TextView,
    val tvValueHue: TextView,
    val tvValueStaturations: TextView
) : ViewBinding {
    /**
     * Returns the FrameLayout given as root, the panel's top container.
     */
    override fun getRoot(): View = root

    // The same views under the names AdjustSeekListener uses: the filter intensity (its opacity)
    // label and the four value labels.
    @JvmField val opacityText = tvFilterParent
    /**
     * Initialised after the constructor properties are set, so each alias already holds its view
     * when construction ends; text set through either name appears on the same label.
     */
    @JvmField val brightnessText = tvValueBrightness
    @JvmField val contrastText = tvValueConstrast
    @JvmField val hueText = tvValueHue
    @JvmField val saturationText = tvValueStaturations
    /**
     * The same FrameLayout as root, kept as a field for Java callers that read rootView rather
     * than calling getRoot().
     */
    @JvmField val rootView = root
}
