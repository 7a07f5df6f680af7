/*
 * Inflates the result screen's layout without a parent and looks up each required child by ID. The
 * children are wrapped in an ActivityResultBinding, and the first child that is absent stops
 * inflation with a NullPointerException naming its resource. The shared id variable is reassigned
 * before every lookup so that the failure path reports exactly the ID that was not found. The
 * toolbar is not kept as a plain view but is bound into its own nested WeatherPanelBinding.
 */
package app.result

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import views.ViewLookup
import com.raldalio.zoomcamera.camerahd.R
import ui.binding.ActivityResultBinding
import ui.binding.WeatherPanelBinding

/**
 * As a function type, the object can be passed wherever a (LayoutInflater) ->
 * ActivityResultBinding is expected.
 */
object ActivityResultBindingInflater : (LayoutInflater) -> ActivityResultBinding {
    override fun invoke(inflater: LayoutInflater): ActivityResultBinding {
        // A null parent with attachToRoot false returns the bare root without parent layout
        // params, leaving attachment to the caller.
        val view = inflater.inflate(R.layout.activity_result_hataki, null, false)
        var id = R.id.clImageFull
        val clImageFull =
            ViewLookup.findChildView(id, view) as ConstraintLayout? ?: return bindingMissing(
                view,
                id
            )
        id = R.id.cl_result
        val clResult =
            ViewLookup.findChildView(id, view) as ConstraintLayout? ?: return bindingMissing(view, id)
        id = R.id.fr_ad_bottom
        val frAdBottom =
            ViewLookup.findChildView(id, view) as FrameLayout? ?: return bindingMissing(view, id)
        id = R.id.imageView
        val imageView =
            ViewLookup.findChildView(id, view) as ImageView? ?: return bindingMissing(view, id)
        id = R.id.iv_connect_image
        val ivConnectImage =
            ViewLookup.findChildView(id, view) as AppCompatImageView? ?: return bindingMissing(view, id)
        id = R.id.iv_download
        val ivDownload =
            ViewLookup.findChildView(id, view) as AppCompatImageView? ?: return bindingMissing(view, id)
        id = R.id.iv_image_result
        val ivImageResult =
            ViewLookup.findChildView(id, view) as AppCompatImageView? ?: return bindingMissing(view, id)
        id = R.id.iv_overlay
        val ivOverlay =
            ViewLookup.findChildView(id, view) as ImageView? ?: return bindingMissing(view, id)
        id = R.id.iv_share
        val ivShare =
            ViewLookup.findChildView(id, view) as AppCompatImageView? ?: return bindingMissing(view, id)
        // The cast requires the layout's root element to be a ConstraintLayout, or it throws
        // ClassCastException.
        val root = view as ConstraintLayout
        id = R.id.ncvResult
        // The scroll view is only checked for presence and not kept, because the binding
        // constructor has no parameter for it.
        if ((ViewLookup.findChildView(id, view) as NestedScrollView?) == null) return bindingMissing(
            view,
            id
        )
        id = R.id.rv_result_mutifit
        val rvResultMutifit =
            ViewLookup.findChildView(id, view) as RecyclerView? ?: return bindingMissing(view, id)
        id = R.id.toolbar
        // Found as a plain View and handed to WeatherPanelBinding.bind, which builds the nested
        // binding from that view.
        val toolbarView = ViewLookup.findChildView(id, view) ?: return bindingMissing(view, id)
        val toolbar = WeatherPanelBinding.bind(toolbarView)
        id = R.id.tv_another
        val tvAnother =
            ViewLookup.findChildView(id, view) as TextView? ?: return bindingMissing(view, id)
        // The four edge views here and below are kept as plain Views with no cast, so any view
        // type with these IDs passes.
        id = R.id.view_bottom
        val viewBottom =
            ViewLookup.findChildView(id, view) ?: return bindingMissing(view, id)
        id = R.id.view_left
        val viewLeft =
            ViewLookup.findChildView(id, view) ?: return bindingMissing(view, id)
        id = R.id.view_right
        val viewRight =
            ViewLookup.findChildView(id, view) ?: return bindingMissing(view, id)
        id = R.id.view_top
        val viewTop = ViewLookup.findChildView(id, view) ?: return bindingMissing(view, id)
        return ActivityResultBinding(
            root,
            clImageFull,
            clResult,
            frAdBottom,
            imageView,
            ivConnectImage,
            ivDownload,
            ivImageResult,
            ivOverlay,
            ivShare,
            rvResultMutifit,
            toolbar,
            tvAnother,
            viewBottom,
            viewLeft,
            viewRight,
            viewTop,
        )
    }

    /**
     * Returning Nothing lets the call sit on the right of ?: so that every lookup above yields a
     * non-null value. getResourceName gives the package:type/name form of the ID for the message.
     */
    private fun bindingMissing(view: View, id: Int): Nothing {
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
