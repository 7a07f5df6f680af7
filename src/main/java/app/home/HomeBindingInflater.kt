/*
 * Inflates the home layout and wraps it in a HomeBinding, failing as soon as a required view is
 * absent. It looks up fifteen view IDs in a fixed order and tracks the last one looked up. It then
 * either builds the binding from the root and seven of those views, or throws an exception naming
 * the first missing ID.
 */
package app.home

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldalio.zoomcamera.camerahd.R
import ui.binding.HomeBinding

object HomeBindingInflater : (LayoutInflater) -> HomeBinding {

    override fun invoke(inflater: LayoutInflater): HomeBinding {
        // Inflated with no parent and attachToRoot set to false, so the root is returned detached.
        val rootView = inflater.inflate(R.layout.activity_home_hataki, null, false)
        // Starts at ctlBanner because that first lookup has no also block to set it.
        var missingId: Int = R.id.ctlBanner
        val ctlBanner = rootView.findViewById<ConstraintLayout>(R.id.ctlBanner)

        if (ctlBanner != null
            && (rootView.findViewById<ConstraintLayout>(R.id.ctlCamera).also {
                missingId = R.id.ctlCamera
            } != null)
            && (rootView.findViewById<ConstraintLayout>(R.id.ctlMyGallery).also {
                missingId = R.id.ctlMyGallery
            } != null)
            && (rootView.findViewById<ConstraintLayout>(R.id.ctlNextPhoto).also {
                missingId = R.id.ctlNextPhoto
            } != null)
            && (rootView.findViewById<ConstraintLayout>(R.id.ctlPhotoEdit).also {
                missingId = R.id.ctlPhotoEdit
            } != null)
            && (rootView.findViewById<FrameLayout>(R.id.fr_ad_bottom).also {
                missingId = R.id.fr_ad_bottom
            } != null)
            && (rootView.findViewById<AppCompatImageView>(R.id.ivCamera).also {
                missingId = R.id.ivCamera
            } != null)
            && (rootView.findViewById<AppCompatImageView>(R.id.ivNext).also {
                missingId = R.id.ivNext
            } != null)
            && (rootView.findViewById<AppCompatImageView>(R.id.ivSetting).also {
                missingId = R.id.ivSetting
            } != null)
            && (rootView.findViewById<TextView>(R.id.tvCollageMaker).also {
                missingId = R.id.tvCollageMaker
            } != null)
            && (rootView.findViewById<TextView>(R.id.tvGallery).also {
                missingId = R.id.tvGallery
            } != null)
            && (rootView.findViewById<TextView>(R.id.tvHdCamera).also {
                missingId = R.id.tvHdCamera
            } != null)
            && (rootView.findViewById<TextView>(R.id.tvLetGo).also {
                missingId = R.id.tvLetGo
            } != null)
            && (rootView.findViewById<TextView>(R.id.tvTakePhoto).also {
                missingId = R.id.tvTakePhoto
            } != null)
            && (rootView.findViewById<TextView>(R.id.tvWelcome).also {
                missingId = R.id.tvWelcome
            } != null)
        ) {
            // ivCamera, ivNext and the text views are required but not passed on. The arguments
            // are positional, so their order must match HomeBinding's constructor, and the root
            // cast fails unless the layout's root is a ConstraintLayout.
            return HomeBinding(
                rootView as ConstraintLayout,
                ctlBanner,
                rootView.findViewById(R.id.ctlCamera),
                rootView.findViewById(R.id.ctlMyGallery),
                rootView.findViewById(R.id.ctlPhotoEdit),
                rootView.findViewById(R.id.fr_ad_bottom),
                rootView.findViewById(R.id.ivSetting),
                rootView.findViewById(R.id.ctlNextPhoto)
            )
        } else throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(missingId)}")
    }
}
