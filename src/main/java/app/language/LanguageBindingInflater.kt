/*
 * Builds the view binding for the language start screen by inflating its layout and looking up
 * each required child view. The lookups run in a fixed order: bottom ad frame, top ad frame, left
 * and right done images, language list, then the textLang view. The first view that is missing
 * stops the build with a NullPointerException naming its resource. Only when all six are found is
 * the binding created, from the root and the first five.
 */
package app.language

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.databinding.ActivityHatakiLanguageStartBinding
import util.ViewFinder

class LanguageBindingInflater(arity: Int, ownerClass: Class<*>?, name: String, signature: String, flags: Int) :
    (LayoutInflater) -> ActivityHatakiLanguageStartBinding {

    override fun invoke(arg: LayoutInflater): ActivityHatakiLanguageStartBinding {
        val layoutInflater = arg
        // No parent is given, so the root comes back unattached and its XML layout parameters are
        // not generated against a parent; attaching it is left to whoever uses the binding.
        val inflate = layoutInflater.inflate(R.layout.activity_hataki_language_start, null, false)
        val lang_bottom = ViewFinder.findChildViewById(R.id.fr_ads_lang_bottom, inflate) as FrameLayout?
        if (lang_bottom != null) {
            val lang_top = ViewFinder.findChildViewById(R.id.fr_ads_lang_top, inflate) as FrameLayout?
            if (lang_top != null) {
                val done_left = ViewFinder.findChildViewById(R.id.iv_done_left, inflate) as ImageView?
                if (done_left != null) {
                    val done_right = ViewFinder.findChildViewById(R.id.iv_done_right, inflate) as ImageView?
                    if (done_right != null) {
                        // The layout root must be a ConstraintLayout. Any other root type throws
                        // ClassCastException here, after the four earlier lookups have already
                        // passed.
                        val rootView = inflate as ConstraintLayout
                        val languageRecycler = ViewFinder.findChildViewById(R.id.rv_language, inflate) as RecyclerView?
                        return if (languageRecycler != null) {
                            // textLang is required even though the binding is built without it: if
                            // it is absent, the whole inflate fails.
                            val HStags = ViewFinder.findChildViewById(R.id.textLang, inflate) as TextView?
                            if (HStags != null) {
                                ActivityHatakiLanguageStartBinding(
                                    rootView, lang_bottom, lang_top, done_left, done_right, languageRecycler
                                )
                            } else {
                                // getResourceName returns the full package:type/entry form, so the
                                // message names exactly which view was absent from the inflated
                                // layout.
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(inflate.getResources(

                                    ).getResourceName(R.id.textLang)
                                    )
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(inflate.getResources(

                                ).getResourceName(R.id.rv_language)
                                )
                            )
                        }
                    } else {
                        // Each failure branch reports only the first missing view in lookup order;
                        // views checked later are never looked up.
                        val resourceName = inflate.getResources().getResourceName(R.id.iv_done_right)
                        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                    }
                } else {
                    val resourceName2 = inflate.getResources().getResourceName(R.id.iv_done_left)
                    throw NullPointerException("Missing required view with ID: ".plus(resourceName2))
                }
            } else {
                val resourceName3 = inflate.getResources().getResourceName(R.id.fr_ads_lang_top)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName3))
            }
        } else {
            val resourceName4 = inflate.getResources().getResourceName(R.id.fr_ads_lang_bottom)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName4))
        }
    }

    companion object {
        @JvmField
        val INSTANCE = LanguageBindingInflater(
            1,
            ActivityHatakiLanguageStartBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/raldalio/zoomcamera/camerahd/databinding/ActivityHatakiLanguageStartBinding;",
            0
        )
    }
}
