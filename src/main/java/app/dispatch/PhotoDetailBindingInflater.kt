/*
 * Inflates the photo-detail item layout and gathers its child views into an
 * ActivityItemViewPhotoDetailHatakiBinding, and it is also a one-argument function reference,
 * usable wherever a function from LayoutInflater is expected. Views are looked up one after
 * another in a fixed order; the first that cannot be found ends the chain and leads to a
 * NullPointerException naming that view's resource. The companion's INFLATER is a ready-made
 * instance whose arity, owner, name and signature describe the binding class's inflate method.
 */
package app.dispatch

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.raldalio.zoomcamera.camerahd.R
import kotlin.jvm.internal.FunctionReferenceImpl
import views.ViewLookup
import ui.binding.ActivityItemViewPhotoDetailHatakiBinding

/**
 * The constructor arguments go straight to FunctionReferenceImpl, which uses them to describe the
 * reference; invoke does not read any of them.
 */
class PhotoDetailBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    (LayoutInflater) -> Any? {

    /**
     * id is set before each lookup, so when a lookup returns null it still holds the id of the
     * view that was missing, and the error path after the nesting relies on that.
     */
    override fun invoke(inflater: LayoutInflater): ActivityItemViewPhotoDetailHatakiBinding {
        // With a null parent and attachToRoot false, the layout's own root view is returned
        // unattached to any parent.
        val view = inflater.inflate(R.layout.activity_item_view_photo_detail_hataki, null, false)
        // Tracks the id of the view being looked up, for the error message
        var id = R.id.ctlDelete
        // Each result is cast with as T?, so a found view of the wrong widget type throws
        // ClassCastException here instead of reaching the missing-view error.
        val ctlDelete = ViewLookup.findChildView(R.id.ctlDelete, view) as ConstraintLayout?
        if (ctlDelete != null) {
            // Each nested if goes on only when the previous view was found, so the chain stops at
            // the first missing view and leaves id pointing at it.
            id = R.id.ctlEdit
            val ctlEdit = ViewLookup.findChildView(R.id.ctlEdit, view) as ConstraintLayout?
            if (ctlEdit != null) {
                id = R.id.ctlFavorite
                val ctlFavorite = ViewLookup.findChildView(R.id.ctlFavorite, view) as ConstraintLayout?
                if (ctlFavorite != null) {
                    id = R.id.ctlHeader
                    // ctlHeader, ctlMenuBottom, ivDelete, ivEdit and ivShare are only checked for
                    // presence; they are not passed to the binding.
                    if ((ViewLookup.findChildView(R.id.ctlHeader, view) as ConstraintLayout?) != null) {
                        id = R.id.ctlMenuBottom
                        if ((ViewLookup.findChildView(R.id.ctlMenuBottom, view) as ConstraintLayout?) != null) {
                            id = R.id.ctlMore
                            val ctlMore = ViewLookup.findChildView(R.id.ctlMore, view) as ConstraintLayout?
                            if (ctlMore != null) {
                                id = R.id.ctlShare
                                val ctlShare = ViewLookup.findChildView(R.id.ctlShare, view) as ConstraintLayout?
                                if (ctlShare != null) {
                                    id = R.id.fr_ad_bottom
                                    // The bottom ad container is the only FrameLayout the binding
                                    // requires.
                                    val frAdBottom = ViewLookup.findChildView(R.id.fr_ad_bottom, view) as FrameLayout?
                                    if (frAdBottom != null) {
                                        id = R.id.ivBack
                                        val ivBack = ViewLookup.findChildView(R.id.ivBack, view) as AppCompatImageView?
                                        if (ivBack != null) {
                                            id = R.id.ivDelete
                                            // Presence-only check, like ctlHeader above; the
                                            // result is not kept.
                                            if ((ViewLookup.findChildView(R.id.ivDelete, view) as AppCompatImageView?) != null) {
                                                id = R.id.ivEdit
                                                if ((ViewLookup.findChildView(R.id.ivEdit, view) as AppCompatImageView?) != null) {
                                                    id = R.id.ivFavorite
                                                    val ivFavorite = ViewLookup.findChildView(R.id.ivFavorite, view) as AppCompatImageView?
                                                    if (ivFavorite != null) {
                                                        id = R.id.ivGallery
                                                        val ivGallery = ViewLookup.findChildView(R.id.ivGallery, view) as AppCompatImageView?
                                                        if (ivGallery != null) {
                                                            id = R.id.ivMore
                                                            val ivMore = ViewLookup.findChildView(R.id.ivMore, view) as AppCompatImageView?
                                                            if (ivMore != null) {
                                                                id = R.id.ivShare
                                                                if ((ViewLookup.findChildView(R.id.ivShare, view) as AppCompatImageView?) != null) {
                                                                    // The root cast runs only once all earlier views are
                                                                    // found; if the layout's root is not a
                                                                    // ConstraintLayout it throws ClassCastException,
                                                                    // whatever id holds.
                                                                    val root = view as ConstraintLayout
                                                                    id = R.id.rcvItemPhotoDetail
                                                                    // The list of photos is a RecyclerView; a null here
                                                                    // leaves id as R.id.rcvItemPhotoDetail for the error
                                                                    // message.
                                                                    val rcvItemPhotoDetail =
                                                                        ViewLookup.findChildView(R.id.rcvItemPhotoDetail, view) as RecyclerView?
                                                                    if (rcvItemPhotoDetail != null) {
                                                                        id = R.id.tvStatus
                                                                        val tvStatus = ViewLookup.findChildView(R.id.tvStatus, view) as TextView?
                                                                        if (tvStatus != null) {
                                                                            id = R.id.tvTime
                                                                            val tvTime = ViewLookup.findChildView(R.id.tvTime, view) as TextView?
                                                                            if (tvTime != null) {
                                                                                // Every argument is non-null at this point: the root
                                                                                // plus thirteen found children, in the order the
                                                                                // binding constructor takes them.
                                                                                return ActivityItemViewPhotoDetailHatakiBinding(
                                                                                    root, ctlDelete, ctlEdit,
                                                                                    ctlFavorite, ctlMore, ctlShare, frAdBottom,
                                                                                    ivBack, ivFavorite, ivGallery, ivMore,
                                                                                    rcvItemPhotoDetail, tvStatus, tvTime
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
            }
        }
        // Reached only when some lookup returned null. Example: if ctlDelete and ctlEdit are found
        // but ctlFavorite is not, id is R.id.ctlFavorite and getResourceName gives its full
        // package:type/entry name.
        val resourceName = view.resources.getResourceName(id)
        // A missing view is reported as NullPointerException, not returned as null, so callers
        // always get a complete binding or an exception.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        @JvmField
        val INFLATER = PhotoDetailBindingInflater(
            1,
            ActivityItemViewPhotoDetailHatakiBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/raldalio/zoomcamera/camerahd/databinding/ActivityItemViewPhotoDetailHatakiBinding;",
            0
        )
    }
}
