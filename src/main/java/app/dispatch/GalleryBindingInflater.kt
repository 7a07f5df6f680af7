/*
 * Inflates the gallery layout and looks up each required child view by id in a fixed order, one
 * nested safe-call let per view. Before each lookup, missingId is set to the id being looked up.
 * If a lookup returns null, its let is skipped, the whole nest unwinds, and control reaches the
 * throw, which names the view that was missing. When every lookup succeeds, the innermost let
 * returns the finished binding directly. The header, no-data image and title views are required to
 * exist but are not passed to the binding.
 */
package app.dispatch

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.raldalio.zoomcamera.camerahd.R
import ui.binding.ActivityGalleryHatakiBinding
import views.ViewLookup

// Inflates the gallery screen's binding; fails naming the first required view that is missing.
object GalleryBindingInflater : (LayoutInflater) -> ActivityGalleryHatakiBinding {
    override fun invoke(inflater: LayoutInflater): ActivityGalleryHatakiBinding {
        // A null parent with attach set to false leaves the inflated root unattached to any view
        // group.
        val rootView = inflater.inflate(R.layout.activity_gallery_hataki, null, false)
        // Because missingId always holds the id of the lookup in progress, its value when the
        // chain stops is the first view that was not found.
        var missingId = R.id.ctlHeader
        (ViewLookup.findChildView(R.id.ctlHeader, rootView) as ConstraintLayout?)?.let {
            // The header view is only checked for presence; the lambda uses it and never stores
            // it.
            missingId = R.id.ctlNoData
            (ViewLookup.findChildView(R.id.ctlNoData, rootView) as ConstraintLayout?)?.let { ctlNoData ->
                missingId = R.id.ctlPicture
                (ViewLookup.findChildView(R.id.ctlPicture, rootView) as ConstraintLayout?)?.let { ctlPicture ->
                    missingId = R.id.ctlVideo
                    (ViewLookup.findChildView(R.id.ctlVideo, rootView) as ConstraintLayout?)?.let { ctlVideo ->
                        missingId = R.id.fr_ad_bottom
                        (ViewLookup.findChildView(R.id.fr_ad_bottom, rootView) as FrameLayout?)?.let { frAdBottom ->
                            missingId = R.id.imgNoData
                            (ViewLookup.findChildView(R.id.imgNoData, rootView) as AppCompatImageView?)?.let {
                                // imgNoData is likewise required but not kept.
                                missingId = R.id.ivBack
                                (ViewLookup.findChildView(R.id.ivBack, rootView) as AppCompatImageView?)?.let { ivBack ->
                                    missingId = R.id.ivFavorite
                                    (ViewLookup.findChildView(R.id.ivFavorite, rootView) as AppCompatImageView?)?.let { ivFavorite ->
                                        missingId = R.id.ivPicture
                                        (ViewLookup.findChildView(R.id.ivPicture, rootView) as AppCompatImageView?)?.let { ivPicture ->
                                            missingId = R.id.ivVideo
                                            (ViewLookup.findChildView(R.id.ivVideo, rootView) as AppCompatImageView?)?.let { ivVideo ->
                                                val root = rootView as ConstraintLayout
                                                // The root is cast here, mid-chain. If the layout's
                                                // root is not a ConstraintLayout, the error is a
                                                // ClassCastException rather than the missing-view
                                                // exception. A lookup whose view has the wrong type
                                                // also throws ClassCastException from its cast.
                                                missingId = R.id.rcvItemGallery
                                                (ViewLookup.findChildView(R.id.rcvItemGallery, rootView) as RecyclerView?)?.let { rcvItemGallery ->
                                                    missingId = R.id.tvContent
                                                    (ViewLookup.findChildView(R.id.tvContent, rootView) as TextView?)?.let { tvContent ->
                                                        missingId = R.id.tvGoToCamera
                                                        (ViewLookup.findChildView(R.id.tvGoToCamera, rootView) as TextView?)?.let { tvGoToCamera ->
                                                            missingId = R.id.tvPicture
                                                            (ViewLookup.findChildView(R.id.tvPicture, rootView) as TextView?)?.let { tvPicture ->
                                                                missingId = R.id.tvTitle
                                                                (ViewLookup.findChildView(R.id.tvTitle, rootView) as TextView?)?.let {
                                                                    // tvTitle is the last view that is required but
                                                                    // dropped; tvVideo is the final lookup before the
                                                                    // binding is built.
                                                                    missingId = R.id.tvVideo
                                                                    (ViewLookup.findChildView(R.id.tvVideo, rootView) as TextView?)?.let { tvVideo ->
                                                                        return ActivityGalleryHatakiBinding(
                                                                            root,
                                                                            ctlNoData,
                                                                            ctlPicture,
                                                                            ctlVideo,
                                                                            frAdBottom,
                                                                            ivBack,
                                                                            ivFavorite,
                                                                            ivPicture,
                                                                            ivVideo,
                                                                            rcvItemGallery,
                                                                            tvContent,
                                                                            tvGoToCamera,
                                                                            tvPicture,
                                                                            tvVideo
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
        }
        // getResourceName gives the "package:id/name" form. For example, a missing ivBack produces
        // a message ending in ":id/ivBack".
        val missingResourceName = rootView.resources.getResourceName(missingId)
        // A NullPointerException is thrown here only after some lookup returned null.
        throw NullPointerException("Missing required view with ID: $missingResourceName")
    }
}
