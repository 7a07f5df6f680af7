/*
 * Inflates the crop-image layout and binds its child views into an ActivityCropImageHatakiBinding,
 * failing with an exception when an expected view is absent. invoke looks up each ID in a fixed
 * order through ViewLookup.findChildView on the inflated root and casts each result to its
 * expected widget type. Each successful lookup nests the next one inside its let block. Only when
 * every lookup succeeds does the innermost block return the binding, built from the root and the
 * found views; a null at any step skips all deeper blocks and drops to the exception at the end. A
 * mutable id shared across the chain records which lookup ran last.
 */
package app.bratatec

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.custom_view.crop.CropImageView
import ui.binding.ActivityCropImageBinding as ActivityCropImageHatakiBinding
import views.ViewLookup

/**
 * A singleton of the function type (LayoutInflater) -> binding, so the object itself can be passed
 * wherever such a function is expected and called as CropActivityBindingInflater(inflater).
 */
object CropActivityBindingInflater : (LayoutInflater) -> ActivityCropImageHatakiBinding {
    /**
     * Either returns a fully populated binding or throws; it never returns a partial one. A view
     * that exists but has a different class fails its cast with ClassCastException rather than the
     * missing-view exception, because an as T? cast only tolerates null.
     */
    override fun invoke(inflater: LayoutInflater): ActivityCropImageHatakiBinding {
        // Inflated with a null parent and attachToRoot false, so the root has no parent and takes
        // no layout params from one; the caller must attach it. The root itself must be a
        // ConstraintLayout, or the cast in the return expression throws.
        val root: View = inflater.inflate(
            R.layout.activity_crop_image_hataki,
            null,
            false
        )
        // Holds the ID of the lookup in progress and is overwritten just before each findChildView
        // call, so after a failed lookup it still names the missing view. For example, if cl_crop
        // and cropImageView are found but fr_ad_bottom is not, id was last set to
        // R.id.fr_ad_bottom and the exception reports that name. The lookup order is therefore
        // also the reporting order, and only the first missing view is named.
        var id: Int = R.id.cl_crop
        (ViewLookup.findChildView(R.id.cl_crop, root) as ConstraintLayout?)?.let { constraintLayout ->
            id = R.id.cropImageView
            (ViewLookup.findChildView(R.id.cropImageView, root) as CropImageView?)?.let { cropImageView ->
                id = R.id.fr_ad_bottom
                (ViewLookup.findChildView(R.id.fr_ad_bottom, root) as FrameLayout?)?.let { frameLayout ->
                    id = R.id.ivBack
                    (ViewLookup.findChildView(R.id.ivBack, root) as AppCompatImageView?)?.let { appCompatImageView ->
                        id = R.id.iv_crop
                        (ViewLookup.findChildView(R.id.iv_crop, root) as ImageView?)?.let { imageView ->
                            id = R.id.iv_done_crop
                            (ViewLookup.findChildView(R.id.iv_done_crop, root) as ImageView?)
                                ?.let { imageView2 ->
                                    id = R.id.iv_reset_crop
                                    (ViewLookup.findChildView(R.id.iv_reset_crop, root) as ImageView?)
                                        ?.let { imageView3 ->
                                            id = R.id.ns_ratio
                                            (ViewLookup.findChildView(R.id.ns_ratio, root) as HorizontalScrollView?)
                                                ?.let { horizontalScrollView ->
                                                    id = R.id.tv_ratio_1_1
                                                    (ViewLookup.findChildView(R.id.tv_ratio_1_1, root) as TextView?)
                                                        ?.let { textView ->
                                                            id = R.id.tv_ratio_16_9
                                                            (ViewLookup.findChildView(R.id.tv_ratio_16_9, root) as TextView?)
                                                                ?.let { textView2 ->
                                                                    id = R.id.tv_ratio_2_3
                                                                    (ViewLookup.findChildView(R.id.tv_ratio_2_3, root) as TextView?)
                                                                        ?.let { textView3 ->
                                                                            id = R.id.tv_ratio_3_4
                                                                            (ViewLookup.findChildView(R.id.tv_ratio_3_4, root) as TextView?)
                                                                                ?.let { textView4 ->
                                                                                    id = R.id.tv_ratio_4_3
                                                                                    (ViewLookup.findChildView(R.id.tv_ratio_4_3, root) as TextView?)
                                                                                        ?.let { textView5 ->
                                                                                            id = R.id.tv_ratio_9_16
                                                                                            (ViewLookup.findChildView(R.id.tv_ratio_9_16, root) as TextView?)
                                                                                                ?.let { textView6 ->
                                                                                                    id = R.id.tvTitle
                                                                                                    (ViewLookup.findChildView(R.id.tvTitle, root) as TextView?)
                                                                                                        ?.let { textView7 ->
                                                                                                            return ActivityCropImageHatakiBinding(
                                                                                                                root as ConstraintLayout,
                                                                                                                cropImageView,
                                                                                                                frameLayout,
                                                                                                                appCompatImageView,
                                                                                                                imageView,
                                                                                                                imageView2,
                                                                                                                imageView3,
                                                                                                                textView,
                                                                                                                textView2,
                                                                                                                textView3,
                                                                                                                textView4,
                                                                                                                textView5,
                                                                                                                textView6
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
        // Reached only when some lookup returned null, because success returns from inside the
        // innermost let. getResourceName turns the recorded int ID into its readable resource
        // name, so the message identifies the missing view rather than a raw number.
        throw NullPointerException(
            "Missing required view with ID: " +
                root.resources.getResourceName(
                    id
                )
        )
    }
}
