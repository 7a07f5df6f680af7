/*
 * Shows an image action menu and forwards taps on its rows to a TextEditListener. The listener is
 * taken from the host context in onAttach, only when that context implements TextEditListener, and
 * cleared in onDetach, so taps reach nobody while detached or under another host. inflateBinding
 * builds ImageMenuBinding by hand: it inflates the layout, checks each required child id in a
 * fixed order, and either returns the binding or throws naming the first absent id.
 */
package app.editor.listener

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui.BaseFragment
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.ImageMenuBinding
import app.adjust.AdjustViewModel

class TextStyleFragment : BaseFragment<ImageMenuBinding>() {
    /**
     * Null until onAttach finds a TextEditListener host and again after onDetach; every tap calls
     * it with ?. so a null listener makes taps no-ops.
     */
    var listener: TextEditListener? = null
    /**
     * Obtained through Koin's activityViewModel, so the instance is scoped to the host activity
     * rather than to this fragment.
     */
    val viewModel: AdjustViewModel by activityViewModel()

    override fun initViews() {
        // Each lambda reads listener when the tap happens, not when initViews runs, so a listener
        // set later is still used.
        getBinding().llReplace.tap { listener?.onReplce() }
        // Every rotate tap passes the same fixed 11f; the menu keeps no running angle.
        getBinding().llRotate.tap { listener?.onRotate(11f) }
        getBinding().llVertical.tap { listener?.onFlipV() }
        getBinding().llHorizon.tap { listener?.onFlipH() }
        getBinding().ivClose.tap { listener?.onDeleteObject() }
    }

    override fun inflateBinding(): ImageMenuBinding {
        // Inflated with no parent and attachToRoot false, so the root is returned detached for the
        // fragment to place.
        val root = layoutInflater.inflate(R.layout.fragment_menu_image_hataki, null, false)

        // Id of the first required view that is missing, reported in the exception below
        var missingId = R.id.bottomNavigationView
        // missingId is reassigned just before each lookup, so when one returns null the nesting
        // falls through to the throw with that id; e.g. if ivRotate is absent, missingId was just
        // set to R.id.ivRotate and the message names it. When several views are missing, the order
        // of checks decides which one is reported.
        if (ViewBindings.findChildViewById<LinearLayout>(root, R.id.bottomNavigationView) != null) {
            missingId = R.id.ivClose
            // Only the views passed to ImageMenuBinding are kept in locals; the other checked
            // views must exist but are not stored.
            val ivClose: AppCompatImageView? = ViewBindings.findChildViewById(root, R.id.ivClose)
            if (ivClose != null) {
                missingId = R.id.ivHorizon
                if (ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.ivHorizon) != null) {
                    missingId = R.id.ivReplace
                    if (ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.ivReplace) != null) {
                        missingId = R.id.ivRotate
                        if (ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.ivRotate) != null) {
                            missingId = R.id.ivVertical
                            if (ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.ivVertical) != null) {
                                missingId = R.id.line
                                val line: View? = ViewBindings.findChildViewById(root, R.id.line)
                                if (line != null) {
                                    missingId = R.id.llHorizon
                                    val llHorizon: LinearLayout? =
                                        ViewBindings.findChildViewById(root, R.id.llHorizon)
                                    if (llHorizon != null) {
                                        missingId = R.id.llReplace
                                        val llReplace: LinearLayout? =
                                            ViewBindings.findChildViewById(root, R.id.llReplace)
                                        if (llReplace != null) {
                                            missingId = R.id.llRotate
                                            val llRotate: LinearLayout? =
                                                ViewBindings.findChildViewById(root, R.id.llRotate)
                                            if (llRotate != null) {
                                                missingId = R.id.llVertical
                                                val llVertical: LinearLayout? =
                                                    ViewBindings.findChildViewById(root, R.id.llVertical)
                                                if (llVertical != null) {
                                                    missingId = R.id.tvHorizon
                                                    if (ViewBindings.findChildViewById<TextView>(root, R.id.tvHorizon) != null) {
                                                        missingId = R.id.tvReplace
                                                        if (ViewBindings.findChildViewById<TextView>(root, R.id.tvReplace) != null) {
                                                            missingId = R.id.tvRotate
                                                            if (ViewBindings.findChildViewById<TextView>(root, R.id.tvRotate) != null) {
                                                                missingId = R.id.tvVertical
                                                                if (ViewBindings.findChildViewById<TextView>(root, R.id.tvVertical) != null) {
                                                                    // Reached only when every lookup succeeded; root is
                                                                    // cast to FrameLayout, so a root of another type
                                                                    // fails with ClassCastException here rather than
                                                                    // with the missing-view error.
                                                                    return ImageMenuBinding(
                                                                        root as FrameLayout,
                                                                        ivClose,
                                                                        line,
                                                                        llHorizon,
                                                                        llReplace,
                                                                        llRotate,
                                                                        llVertical
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the id for the message.
        val name = root.resources.getResourceName(missingId)
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                name
            )
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement TextEditListener leaves listener as it was.
        if (context is TextEditListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference keeps taps from reaching a detached host and stops the fragment
        // holding on to it.
        listener = null
    }
}
