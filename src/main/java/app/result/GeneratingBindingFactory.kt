/*
 * Inflates the generating-screen layout into an ActivityGeneratingHatakiBinding, offered as a
 * one-argument function reference through INSTANCE_FACTORY. invoke looks up six required views in
 * a fixed order, updating missingId before each lookup, and stops at the first absent one. Only
 * the root and three found views go into the binding; tvContent, tvProgress and tvTitle are
 * checked for presence only. A missing view ends in a NullPointerException naming its resource.
 */
package app.result

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import views.ViewLookup
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.custom.loading.GradientCircularProgressView
import kotlin.jvm.internal.FunctionReferenceImpl
import ui.binding.ActivityGeneratingHatakiBinding

/**
 * Reference to the inflate function of [ActivityGeneratingHatakiBinding]; inflates the layout
 * and fails with the name of the first required view that is missing.
 */
class GeneratingBindingFactory(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), (LayoutInflater) -> Any? {

    override fun invoke(param: LayoutInflater): ActivityGeneratingHatakiBinding {
        val inflater = param as LayoutInflater
        // Inflated with no parent and not attached, so the root's layout params are not resolved
        // against any container.
        val root = inflater.inflate(R.layout.activity_generating_hataki, null, false)
        // missingId always holds the ID being checked, so a failed lookup names exactly that view;
        // for example, if tvProgress is absent the message names tvProgress, not tvContent.
        var missingId = R.id.fr_ad_bottom
        val flAdBottom = ViewLookup.findChildView(R.id.fr_ad_bottom, root) as FrameLayout?
        if (flAdBottom != null) {
            // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException
            // before any further lookup.
            val loadingContainer = root as ConstraintLayout
            missingId = R.id.progressIndicator
            val progressIndicator =
                ViewLookup.findChildView(R.id.progressIndicator, root) as GradientCircularProgressView?
            if (progressIndicator != null) {
                missingId = R.id.tvContent
                if ((ViewLookup.findChildView(R.id.tvContent, root) as TextView?) != null) {
                    missingId = R.id.tvProgress
                    if ((ViewLookup.findChildView(R.id.tvProgress, root) as TextView?) != null) {
                        missingId = R.id.tvProgressIndicator
                        val tvProgressIndicator =
                            ViewLookup.findChildView(R.id.tvProgressIndicator, root) as TextView?
                        if (tvProgressIndicator != null) {
                            missingId = R.id.tvTitle
                            if ((ViewLookup.findChildView(R.id.tvTitle, root) as TextView?) != null) {
                                return ActivityGeneratingHatakiBinding(
                                    loadingContainer,
                                    flAdBottom,
                                    progressIndicator,
                                    tvProgressIndicator
                                )
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the ID into its package:type/name form for the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * Arity 1, owner class, name and JVM descriptor describe inflate to FunctionReferenceImpl;
         * they don't change what invoke does.
         */
        @JvmField
        val INSTANCE_FACTORY: GeneratingBindingFactory = GeneratingBindingFactory(
            1,
            ActivityGeneratingHatakiBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/raldalio/zoomcamera/camerahd/databinding/ActivityGeneratingHatakiBinding;",
            0
        )
    }
}
