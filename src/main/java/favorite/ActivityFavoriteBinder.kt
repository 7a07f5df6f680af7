/*
 * Inflates the favourites screen layout and binds its views into a MainBinding, stopping when any
 * required child is absent. Each id is looked up in turn under the inflated root, and the first
 * one not found ends the call with a NullPointerException naming that id's resource. Four of the
 * views are only checked for presence and not kept, while the rest are passed with the root to the
 * binding by position.
 */
package favorite

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.raldalio.zoomcamera.camerahd.R
import ui.binding.MainBinding as ActivityFavoriteHatakiBinding
import views.ViewLookup

object ActivityFavoriteBinder : (LayoutInflater) -> ActivityFavoriteHatakiBinding {

    override fun invoke(layoutInflater: LayoutInflater): ActivityFavoriteHatakiBinding {
        // Inflated with no parent and not attached, so the root tag's layout params are not
        // applied until the caller adds the view somewhere.
        val rootView: View = layoutInflater.inflate(R.layout.activity_favorite_hataki, null, false)

        // Looked up only to confirm the header exists; the result is dropped.
        ViewLookup.findChildViewById<ConstraintLayout>(R.id.ctlHeader, rootView) ?: return missingView(rootView, R.id.ctlHeader)

        val ctlNoData = ViewLookup.findChildViewById<ConstraintLayout>(R.id.ctlNoData, rootView) ?: return missingView(rootView, R.id.ctlNoData)

        val ctlPicture = ViewLookup.findChildViewById<ConstraintLayout>(R.id.ctlPicture, rootView) ?: return missingView(rootView, R.id.ctlPicture)

        val ctlVideo = ViewLookup.findChildViewById<ConstraintLayout>(R.id.ctlVideo, rootView) ?: return missingView(rootView, R.id.ctlVideo)

        val frAdBottom = ViewLookup.findChildViewById<FrameLayout>(R.id.fr_ad_bottom, rootView) ?: return missingView(rootView, R.id.fr_ad_bottom)

        ViewLookup.findChildViewById<AppCompatImageView>(R.id.imgNoData, rootView) ?: return missingView(rootView, R.id.imgNoData)

        val ivBack = ViewLookup.findChildViewById<AppCompatImageView>(R.id.ivBack, rootView) ?: return missingView(rootView, R.id.ivBack)

        val ivPicture = ViewLookup.findChildViewById<AppCompatImageView>(R.id.ivPicture, rootView) ?: return missingView(rootView, R.id.ivPicture)

        val ivVideo = ViewLookup.findChildViewById<AppCompatImageView>(R.id.ivVideo, rootView) ?: return missingView(rootView, R.id.ivVideo)

        // The layout root must itself be a ConstraintLayout, or this cast throws
        // ClassCastException.
        val root = rootView as ConstraintLayout

        val rcvItemGallery = ViewLookup.findChildViewById<RecyclerView>(R.id.rcvItemGallery, rootView) ?: return missingView(rootView, R.id.rcvItemGallery)

        ViewLookup.findChildViewById<TextView>(R.id.tvContent, rootView) ?: return missingView(rootView, R.id.tvContent)

        val tvPicture = ViewLookup.findChildViewById<TextView>(R.id.tvPicture, rootView) ?: return missingView(rootView, R.id.tvPicture)

        ViewLookup.findChildViewById<TextView>(R.id.tvTitle, rootView) ?: return missingView(rootView, R.id.tvTitle)

        val tvVideo = ViewLookup.findChildViewById<TextView>(R.id.tvVideo, rootView) ?: return missingView(rootView, R.id.tvVideo)

        // Argument order must match the MainBinding constructor, since the views are passed by
        // position.
        return  ActivityFavoriteHatakiBinding(
            root,
            ctlNoData,
            ctlPicture,
            ctlVideo,
            frAdBottom,
            ivBack,
            ivPicture,
            ivVideo,
            rcvItemGallery,
            tvPicture,
            tvVideo,
        )
    }

    // Reports the resource name of the required view that was not found
    private fun missingView(rootView: View, id: Int): Nothing {
        // Returning Nothing lets each lookup call this after ?: as an early exit; the id becomes
        // its full resource name, in the form package:id/name, for the message.
        val resName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resName")
    }
}
