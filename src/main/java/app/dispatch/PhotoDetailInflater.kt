/*
 * Turns the photo detail layout into an ActivityPhotoDetailBinding, either by inflating it or by
 * wrapping a view that is already inflated. invoke inflates the layout and hands the root to bind.
 * bind looks up each required child by id and throws a NullPointerException naming the first id it
 * cannot find. Some ids are looked up only to prove they exist and are not passed to the binding.
 * The object is also a function from LayoutInflater to binding, so it can be passed wherever such
 * a function is expected.
 */
package app.dispatch

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.raldalio.zoomcamera.camerahd.R
import ui.binding.ActivityPhotoDetailBinding

object PhotoDetailInflater : (LayoutInflater) -> ActivityPhotoDetailBinding {

    /**
     * Inflates with no parent and attachToRoot false, so the root comes back detached and its own
     * layout_ attributes have no parent to apply to. The caller must attach the root, for example
     * through setContentView.
     */
    override fun invoke(inflater: LayoutInflater): ActivityPhotoDetailBinding =
        bind(inflater.inflate(R.layout.activity_photo_detail_hataki, null, false))

    /**
     * JvmStatic lets Java callers use PhotoDetailInflater.bind(view) without going through
     * INSTANCE. The lookups run in order, so when several ids are absent only the first is
     * reported.
     */
    @JvmStatic
    fun bind(rootView: View): ActivityPhotoDetailBinding {
        val btnPlay = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.btnPlay)
            ?: missingView(rootView, R.id.btnPlay)
        val ctlDelete = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.ctlDelete)
            ?: missingView(rootView, R.id.ctlDelete)
        val ctlEdit = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.ctlEdit)
            ?: missingView(rootView, R.id.ctlEdit)
        val ctlFavorite = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.ctlFavorite)
            ?: missingView(rootView, R.id.ctlFavorite)
        // These results are discarded. ctlHeader, ctlMenuBottom, ivDelete, ivEdit, ivMore, ivShare
        // and lnVideo must be present for bind to succeed, yet the binding gives no access to
        // them.
        ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.ctlHeader)
            ?: missingView(rootView, R.id.ctlHeader)
        ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.ctlMenuBottom)
            ?: missingView(rootView, R.id.ctlMenuBottom)
        val ctlMore = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.ctlMore)
            ?: missingView(rootView, R.id.ctlMore)
        val ctlShare = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.ctlShare)
            ?: missingView(rootView, R.id.ctlShare)
        val frAdBottom = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.fr_ad_bottom)
            ?: missingView(rootView, R.id.fr_ad_bottom)
        val imageViewDetail = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.imageViewDetail)
            ?: missingView(rootView, R.id.imageViewDetail)
        val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.ivBack)
            ?: missingView(rootView, R.id.ivBack)
        ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.ivDelete)
            ?: missingView(rootView, R.id.ivDelete)
        ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.ivEdit)
            ?: missingView(rootView, R.id.ivEdit)
        val ivFavorite = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.ivFavorite)
            ?: missingView(rootView, R.id.ivFavorite)
        ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.ivMore)
            ?: missingView(rootView, R.id.ivMore)
        ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.ivShare)
            ?: missingView(rootView, R.id.ivShare)
        ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.lnVideo)
            ?: missingView(rootView, R.id.lnVideo)
        // The cast throws ClassCastException when the root is not a ConstraintLayout, but only
        // after every lookup above has passed.
        val root = rootView as ConstraintLayout
        val seekBar = ViewBindings.findChildViewById<SeekBar>(rootView, R.id.seekBar)
            ?: missingView(rootView, R.id.seekBar)
        val tvCurrentTime = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvCurrentTime)
            ?: missingView(rootView, R.id.tvCurrentTime)
        val tvDuration = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvDuration)
            ?: missingView(rootView, R.id.tvDuration)
        val tvTime = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTime)
            ?: missingView(rootView, R.id.tvTime)
        val videoViewDetail = ViewBindings.findChildViewById<VideoView>(rootView, R.id.videoViewDetail)
            ?: missingView(rootView, R.id.videoViewDetail)

        // The views are passed by position, so this order must match the binding's parameters.
        // Swapping two views of the same type would still compile but bind the wrong widget.
        return ActivityPhotoDetailBinding(
            root,
            btnPlay,
            ctlDelete,
            ctlEdit,
            ctlFavorite,
            ctlMore,
            ctlShare,
            frAdBottom,
            imageViewDetail,
            ivBack,
            ivFavorite,
            seekBar,
            tvCurrentTime,
            tvDuration,
            tvTime,
            videoViewDetail
        )
    }

    // Reports which view id the inflated layout lacks.
    private fun missingView(rootView: View, id: Int): Nothing {
        // The Nothing return type lets each elvis branch above yield a non-null view.
        // getResourceName itself throws Resources.NotFoundException for an id the resources do not
        // know.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
