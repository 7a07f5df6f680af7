/*
 * Inflates the remove-background screen's layout and builds an ActivityRemoveBackgroundBinding by
 * looking up nine required child views by id in a fixed nested order. It throws a
 * NullPointerException with the resource name of the first view that is missing. As with
 * PhotoEditInflater, the class is a function from LayoutInflater to its binding, and the companion
 * holds one shared instance.
 */
package app.photoedit

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.airbnb.lottie.LottieAnimationView
import com.raldalio.zoomcamera.camerahd.R

import android.view.View
import androidx.viewbinding.ViewBindings

import ui.binding.ActivityRemoveBackgroundBinding

class RemoveBackgroundInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : (LayoutInflater) -> ActivityRemoveBackgroundBinding {
    override fun invoke(p1: LayoutInflater): ActivityRemoveBackgroundBinding {
        val inflater = p1
        val cl = inflater.inflate(R.layout.activity_remove_background_hataki, null, false)

        // id is reassigned before each lookup, so after a failed check it names the view that was
        // missing; the throw below depends on that.
        var id = R.id.fr_ad_bottom
        val frAdBottom = ViewBindings.findChildViewById<View>(cl, id) as FrameLayout?
        if (frAdBottom != null) {
            id = R.id.guideline70
            // guideline70 is a required lookup like the others: if it is missing or is not a
            // Guideline, the chain stops here.
            val guideline70 = ViewBindings.findChildViewById<View>(cl, id) as Guideline?
            if (guideline70 != null) {
                id = R.id.ivBack
                val ivBack = ViewBindings.findChildViewById<View>(cl, id) as ImageView?
                if (ivBack != null) {
                    id = R.id.ivResult
                    val ivResult = ViewBindings.findChildViewById<View>(cl, id) as ImageView?
                    if (ivResult != null) {
                        id = R.id.loadingProgress
                        val loadingProgress = ViewBindings.findChildViewById<View>(cl, id) as ProgressBar?
                        if (loadingProgress != null) {
                            id = R.id.lottieGenerating
                            val lottieGenerating = ViewBindings.findChildViewById<View>(cl, id) as LottieAnimationView?
                            if (lottieGenerating != null) {
                                // The inflated root must be a ConstraintLayout. The cast runs
                                // after lottieGenerating is found and throws ClassCastException
                                // otherwise, before tvNext, tvProcessing and tvTitle are checked.
                                val root = cl as ConstraintLayout
                                id = R.id.tvNext
                                val tvNext = ViewBindings.findChildViewById<View>(cl, id) as TextView?
                                if (tvNext != null) {
                                    id = R.id.tvProcessing
                                    val tvProcessing = ViewBindings.findChildViewById<View>(cl, id) as TextView?
                                    if (tvProcessing != null) {
                                        id = R.id.tvTitle
                                        val tvTitle = ViewBindings.findChildViewById<View>(cl, id) as TextView?
                                        if (tvTitle != null) {
                                            // Positional arguments must match the binding
                                            // constructor's order. ivBack and ivResult share the
                                            // ImageView type, and tvNext and tvProcessing share
                                            // TextView, so swapping either pair would still
                                            // compile.
                                            return ActivityRemoveBackgroundBinding(
                                                root,
                                                frAdBottom,
                                                ivBack, ivResult,
                                                loadingProgress,
                                                lottieGenerating, tvNext, tvProcessing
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
        // Reached only after a failed check; getResourceName turns the integer id into a
        // package:type/entry name for the message.
        val resourceName = cl.resources.getResourceName(id)
        throw NullPointerException(
            "Missing required view with ID: " +
                resourceName
        )
    }

    companion object {
        @JvmField
        val inflaterInstance = RemoveBackgroundInflater(
            1,
            ActivityRemoveBackgroundBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/raldalio/zoomcamera/camerahd/databinding/ActivityRemoveBackgroundHatakiBinding;",
            0
        )
    }
}
