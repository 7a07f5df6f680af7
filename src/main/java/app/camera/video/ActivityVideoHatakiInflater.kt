/*
 * Inflates the video screen layout with no parent and resolves each required child view into an
 * ActivityVideoHatakiBinding. The lookups run in a fixed order inside a run block, and missingId
 * is set before each one, so the first view that is absent ends the block and its id is named in
 * the exception. The top and bottom control bars are searched inside their own container views and
 * wrapped in OverlayBinding. The other panels are handed to the static bind helpers of
 * ControlPanelBinding, ExposureBinding, GridPanelBinding, WeatherPanelBinding and SeekBarBinding.
 * The companion's BINDING_FACTORY exposes one instance as a plain LayoutInflater-to-binding
 * function.
 */
package app.camera.video

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.camera_utils.AutoFitSurfaceView
import com.raldalio.zoomcamera.camerahd.camera_utils.FilterOverlayView
import com.raldalio.zoomcamera.camerahd.camera_utils.FocusOverlayView
import com.raldalio.zoomcamera.camerahd.databinding.ActivityVideoHatakiBinding
import ui.binding.ControlPanelBinding
import ui.binding.ExposureBinding
import ui.binding.GridPanelBinding
import ui.binding.OverlayBinding
import ui.binding.SeekBarBinding
import ui.binding.WeatherPanelBinding
import com.google.android.material.card.MaterialCardView

/**
 * Implementing Function1 lets an instance be passed or called wherever a (LayoutInflater) ->
 * ActivityVideoHatakiBinding function is expected. The class has no fields, so each call works
 * only from its argument.
 */
internal class ActivityVideoHatakiInflater : Function1<LayoutInflater, ActivityVideoHatakiBinding> {

    /**
     * Returns a binding in which every view is present, or throws. It never returns null.
     */
    override fun invoke(p0: LayoutInflater): ActivityVideoHatakiBinding {
        // With a null parent and attachToRoot false, the caller must attach the returned view
        // itself, and the root tag's layout_ attributes get no LayoutParams from a parent here.
        val root = p0.inflate(R.layout.activity_video_hataki, null, false)
        // Kotlin accepts the read after the block because run is inline and the first statement
        // inside assigns this variable.
        var missingId: Int
        // Any missing view leaves this block; its id is reported below
        run {
            missingId = R.id.blurOverlay
            // return@run leaves only the run lambda, so control falls through to the exception
            // below. The plain return further down leaves invoke itself.
            val blurOverlay = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.blurOverlay) ?: return@run
            missingId = R.id.cameraPreview
            val cameraPreview = ViewBindings.findChildViewById<AutoFitSurfaceView>(root, R.id.cameraPreview) ?: return@run
            missingId = R.id.filter_overlay
            val filterOverlay = ViewBindings.findChildViewById<FilterOverlayView>(root, R.id.filter_overlay) ?: return@run
            missingId = R.id.focus_overlay
            val focusOverlay = ViewBindings.findChildViewById<FocusOverlayView>(root, R.id.focus_overlay) ?: return@run
            missingId = R.id.fr_ad_bottom
            val frAdBottom = ViewBindings.findChildViewById<FrameLayout>(root, R.id.fr_ad_bottom) ?: return@run
            missingId = R.id.frameCamera
            val frameCamera = ViewBindings.findChildViewById<FrameLayout>(root, R.id.frameCamera) ?: return@run
            missingId = R.id.frameGyroscopeHorizontal
            val frameGyroscopeHorizontal = ViewBindings.findChildViewById<FrameLayout>(root, R.id.frameGyroscopeHorizontal) ?: return@run
            missingId = R.id.frameGyroscopeVertical
            val frameGyroscopeVertical = ViewBindings.findChildViewById<FrameLayout>(root, R.id.frameGyroscopeVertical) ?: return@run
            missingId = R.id.layoutControlBot
            // The bottom bar's children are searched under this view, not under root. Ids that
            // also exist in the top bar, such as groupControl, therefore resolve to this bar's own
            // copy.
            val layoutControlBot = ViewBindings.findChildViewById<View>(root, R.id.layoutControlBot) ?: return@run
            missingId = R.id.cvAlbum
            val cvAlbum = ViewBindings.findChildViewById<MaterialCardView>(layoutControlBot, R.id.cvAlbum) ?: return@run
            missingId = R.id.groupControl
            val groupControl = ViewBindings.findChildViewById<Group>(layoutControlBot, R.id.groupControl) ?: return@run
            missingId = R.id.ivAlbum
            val ivAlbum = ViewBindings.findChildViewById<ImageView>(layoutControlBot, R.id.ivAlbum) ?: return@run
            missingId = R.id.ivBrightness
            val ivBrightness = ViewBindings.findChildViewById<ImageView>(layoutControlBot, R.id.ivBrightness) ?: return@run
            missingId = R.id.ivFlipCamera
            val ivFlipCamera = ViewBindings.findChildViewById<ImageView>(layoutControlBot, R.id.ivFlipCamera) ?: return@run
            missingId = R.id.ivStartRecording
            val ivStartRecording = ViewBindings.findChildViewById<ImageView>(layoutControlBot, R.id.ivStartRecording) ?: return@run
            missingId = R.id.ivStopRecording
            val ivStopRecording = ViewBindings.findChildViewById<ImageView>(layoutControlBot, R.id.ivStopRecording) ?: return@run
            missingId = R.id.llControl
            // Only the presence of this view is checked; it is not passed to the binding. A layout
            // without it still fails with its id.
            ViewBindings.findChildViewById<LinearLayout>(layoutControlBot, R.id.llControl) ?: return@run
            missingId = R.id.loadingProgress
            ViewBindings.findChildViewById<ProgressBar>(layoutControlBot, R.id.loadingProgress) ?: return@run
            missingId = R.id.tvAMP
            val tvAMP = ViewBindings.findChildViewById<TextView>(layoutControlBot, R.id.tvAMP) ?: return@run
            missingId = R.id.tvPhoto
            val tvPhoto = ViewBindings.findChildViewById<TextView>(layoutControlBot, R.id.tvPhoto) ?: return@run
            missingId = R.id.tvVideo
            ViewBindings.findChildViewById<TextView>(layoutControlBot, R.id.tvVideo) ?: return@run
            missingId = R.id.tvWB
            val tvWB = ViewBindings.findChildViewById<TextView>(layoutControlBot, R.id.tvWB) ?: return@run
            missingId = R.id.tvZoom
            val tvZoom = ViewBindings.findChildViewById<TextView>(layoutControlBot, R.id.tvZoom) ?: return@run
            // The container is cast to ConstraintLayout, so a different container type fails with
            // ClassCastException rather than the missing-view message. The last argument, 0 here
            // and 1 for the top bar, is passed through unchanged.
            val bind_layoutControlBot =
                OverlayBinding(
                    layoutControlBot as ConstraintLayout,
                    cvAlbum,
                    groupControl,
                    ivAlbum,
                    ivBrightness,
                    ivFlipCamera,
                    ivStartRecording,
                    ivStopRecording,
                    tvAMP,
                    tvPhoto,
                    tvWB,
                    tvZoom,
                    0,
                )
            // The top bar is looked up only after the whole bottom bar has been found and wrapped.
            missingId = R.id.layoutControlTop
            val layoutControlTop = ViewBindings.findChildViewById<View>(root, R.id.layoutControlTop) ?: return@run
            missingId = R.id.clResolution
            val clResolution = ViewBindings.findChildViewById<ConstraintLayout>(layoutControlTop, R.id.clResolution) ?: return@run
            // The top bar reuses the groupControl id, so the message would name the same resource
            // for either bar. Because the bottom bar is checked first, reaching this line means
            // the bottom bar's copy was found.
            missingId = R.id.groupControl
            val groupControl_layoutControlTop = ViewBindings.findChildViewById<Group>(layoutControlTop, R.id.groupControl) ?: return@run
            missingId = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById<ImageView>(layoutControlTop, R.id.ivBack) ?: return@run
            missingId = R.id.ivExposure
            val ivExposure = ViewBindings.findChildViewById<ImageView>(layoutControlTop, R.id.ivExposure) ?: return@run
            missingId = R.id.ivFlash
            val ivFlash = ViewBindings.findChildViewById<ImageView>(layoutControlTop, R.id.ivFlash) ?: return@run
            missingId = R.id.ivGird
            val ivGird = ViewBindings.findChildViewById<ImageView>(layoutControlTop, R.id.ivGird) ?: return@run
            missingId = R.id.ivVideoQuality
            val ivVideoQuality = ViewBindings.findChildViewById<ImageView>(layoutControlTop, R.id.ivVideoQuality) ?: return@run
            missingId = R.id.tvResolution1080P
            val tvResolution1080P = ViewBindings.findChildViewById<TextView>(layoutControlTop, R.id.tvResolution1080P) ?: return@run
            missingId = R.id.tvResolution4K
            val tvResolution4K = ViewBindings.findChildViewById<TextView>(layoutControlTop, R.id.tvResolution4K) ?: return@run
            missingId = R.id.tvResolution720P
            val tvResolution720P = ViewBindings.findChildViewById<TextView>(layoutControlTop, R.id.tvResolution720P) ?: return@run
            missingId = R.id.tvTimeRecording
            val tvTimeRecording = ViewBindings.findChildViewById<TextView>(layoutControlTop, R.id.tvTimeRecording) ?: return@run
            val bind_layoutControlTop =
                OverlayBinding(
                    layoutControlTop as ConstraintLayout,
                    clResolution,
                    groupControl_layoutControlTop,
                    ivBack,
                    ivExposure,
                    ivFlash,
                    ivGird,
                    ivVideoQuality,
                    tvResolution1080P,
                    tvResolution4K,
                    tvResolution720P,
                    tvTimeRecording,
                    1,
                )
            missingId = R.id.layoutGyroscopeHorizontal
            val layoutGyroscopeHorizontal = ViewBindings.findChildViewById<View>(root, R.id.layoutGyroscopeHorizontal) ?: return@run
            // missingId covers only the container view here. Anything the helper requires inside
            // it is not tracked by missingId, and any exception from the helper propagates
            // directly out of invoke.
            val bind_layoutGyroscopeHorizontal = ControlPanelBinding.bindGyroscopeHorizontal(layoutGyroscopeHorizontal)
            missingId = R.id.layoutGyroscopeVertical
            val layoutGyroscopeVertical = ViewBindings.findChildViewById<View>(root, R.id.layoutGyroscopeVertical) ?: return@run
            val bind_layoutGyroscopeVertical = ControlPanelBinding.bindGyroscopeVertical(layoutGyroscopeVertical)
            missingId = R.id.layoutView
            // Only the presence of this view is checked; it is not kept in the binding.
            ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.layoutView) ?: return@run
            // The root is cast rather than looked up. A layout whose root is not a
            // ConstraintLayout fails here with ClassCastException.
            val rootLayout = root as ConstraintLayout
            missingId = R.id.rootAMP
            val rootAMP = ViewBindings.findChildViewById<View>(root, R.id.rootAMP) ?: return@run
            // Each remaining panel follows the same two steps: find the container under root, then
            // pass it to a helper that builds that panel's binding.
            val bind_rootAMP = ControlPanelBinding.bindAutoPanel(rootAMP)
            missingId = R.id.rootBrightness
            val rootBrightness = ViewBindings.findChildViewById<View>(root, R.id.rootBrightness) ?: return@run
            val bind_rootBrightness = ExposureBinding.bindProgress(rootBrightness)
            missingId = R.id.rootExposure
            val rootExposure = ViewBindings.findChildViewById<View>(root, R.id.rootExposure) ?: return@run
            val bind_rootExposure = ExposureBinding.bindExposure(rootExposure)
            missingId = R.id.rootGrid
            val rootGrid = ViewBindings.findChildViewById<View>(root, R.id.rootGrid) ?: return@run
            val bind_rootGrid = GridPanelBinding.bind(rootGrid)
            missingId = R.id.rootWB
            val rootWB = ViewBindings.findChildViewById<View>(root, R.id.rootWB) ?: return@run
            val bind_rootWB = WeatherPanelBinding.bindWeather(rootWB)
            missingId = R.id.rootZoom
            val rootZoom = ViewBindings.findChildViewById<View>(root, R.id.rootZoom) ?: return@run
            val bind_rootZoom = SeekBarBinding.bind(rootZoom)
            missingId = R.id.tvAeAfLock
            val tvAeAfLock = ViewBindings.findChildViewById<TextView>(root, R.id.tvAeAfLock) ?: return@run
            // This is reached only after every lookup above has returned non-null, so each
            // argument is an actual view or sub-binding.
            return ActivityVideoHatakiBinding(rootLayout,
                blurOverlay,
                cameraPreview,
                filterOverlay,
                focusOverlay,
                frAdBottom,
                frameCamera,
                frameGyroscopeHorizontal,
                frameGyroscopeVertical,
                bind_layoutControlBot,
                bind_layoutControlTop,
                bind_layoutGyroscopeHorizontal,
                bind_layoutGyroscopeVertical,
                rootLayout,
                bind_rootAMP,
                bind_rootBrightness,
                bind_rootExposure,
                bind_rootGrid,
                bind_rootWB,
                bind_rootZoom,
                tvAeAfLock,)
        }
        // getResourceName turns the numeric id into a name of the form package:type/entry, which
        // makes the failing view identifiable in the message.
        val resourceName = root.resources.getResourceName(missingId)
        // The exception is thrown only when a lookup inside the block returned null, so missingId
        // always holds that lookup's id.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        /**
         * This single instance is shared, which is possible because the class keeps no state
         * between calls.
         */
        val BINDING_FACTORY: Function1<LayoutInflater, ActivityVideoHatakiBinding> = ActivityVideoHatakiInflater()
    }
}
