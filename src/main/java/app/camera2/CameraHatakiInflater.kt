/*
 * Inflates the camera screen layout and turns it into a CameraBinding by finding and type-checking
 * every view the screen needs. The single method takes a LayoutInflater, inflates the layout with
 * no parent, and then resolves views in a fixed order. It finds each panel root under the screen
 * root first, then that panel's children under the panel root. Each panel is wrapped in its own
 * binding, and the last step passes all of them to CameraBinding. Any missing view stops the whole
 * pass with a NullPointerException, so a caller gets either a complete binding or none. One shared
 * instance lives in the companion object and holds no state between calls.
 */
package app.camera2

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import callback.Callback
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.camera_utils.AutoFitSurfaceView
import com.raldalio.zoomcamera.camerahd.camera_utils.FilterOverlayView
import com.raldalio.zoomcamera.camerahd.camera_utils.FocusOverlayView
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.FunctionReferenceImpl
import views.ViewLookup as ViewFinder
import ui.binding.CameraBinding
import ui.binding.ControlPanelBinding
import ui.binding.ExposureBinding
import ui.binding.GridItemBinding
import ui.binding.GridPanelBinding
import ui.binding.MoreCameraBinding
import ui.binding.RootCameraBottomBinding
import ui.binding.RootTopBinding
import ui.binding.SeekBarBinding
import ui.binding.WeatherPanelBinding

/**
 * A function-reference object that also implements Callback, so it can be passed wherever a
 * one-argument callback is expected. The five constructor values go straight to
 * FunctionReferenceImpl and only describe the reference (arity, owner class, name, JVM signature,
 * flags). invoke does not read them.
 */
class CameraHatakiInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Callback {
    /**
     * Runs the whole inflate-and-bind pass and returns a CameraBinding typed as Any. The result
     * has to be cast by the caller. There is no partial result: the first lookup that comes back
     * null throws, and every view and sub-binding made before it is discarded with the inflated
     * tree.
     */
    override fun invoke(p1: Any): Any {
        // The argument must be a LayoutInflater; any other object fails here with a
        // ClassCastException before anything is inflated.
        val p: LayoutInflater = p1 as LayoutInflater
        // With a null parent the inflated tree is not attached anywhere, and the XML root's layout
        // parameters are not turned into parent-specific LayoutParams. The caller is expected to
        // attach rootView itself, for example as the activity content.
        val rootView: View = p.inflate(R.layout.activity_camera_hataki, null, false)
        val id = R.id.blurOverlay
        // Every lookup in this method follows one pattern. findChildView gets an id and the view
        // to search from, and a null result is treated as a missing view. The search view is
        // always the nearest panel root already resolved, which is why the panel roots are looked
        // up before their children.
        val v = ViewFinder.findChildView(id, rootView)
        // Two different failures are possible. A null result throws the NullPointerException with
        // the resource name; Resources.getResourceName gives the package:type/entry form, so a
        // missing blurOverlay reads "Missing required view with ID: <package>:id/blurOverlay". A
        // view that exists but is not an AppCompatImageView fails the cast with a
        // ClassCastException instead.
        val blurOverlayImageView =
            v as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id)}")
        val id2 = R.id.cameraPreview
        val v2 = ViewFinder.findChildView(id2, rootView)
        val cameraPreviewSurfaceView =
            v2 as AutoFitSurfaceView? ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id2)}")
        val id3 = R.id.cvTypeFocus
        val v3 = ViewFinder.findChildView(id3, rootView)
        val cvTypeFocusMaterialCardView =
            v3 as MaterialCardView? ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id3)}")
        val id4 = R.id.filter_overlay
        val v4 = ViewFinder.findChildView(id4, rootView)
        val filterOverlayFilterOverlayView =
            v4 as FilterOverlayView? ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id4)}")
        val id5 = R.id.focus_overlay
        val v5 = ViewFinder.findChildView(id5, rootView)
        val focusOverlayFocusOverlayView =
            v5 as FocusOverlayView? ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id5)}")
        val id6 = R.id.fr_ad_bottom
        val v6 = ViewFinder.findChildView(id6, rootView)
        val frAdBottomFrameLayout =
            v6 as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id6)}")
        val id7 = R.id.frameCamera
        val v7 = ViewFinder.findChildView(id7, rootView)
        val frameCameraFrameLayout =
            v7 as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id7)}")
        val id8 = R.id.frameGyroscopeHorizontal
        val v8 = ViewFinder.findChildView(id8, rootView)
        val frameGyroscopeHorizontalFrameLayout =
            v8 as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id8)}")
        val id9 = R.id.frameGyroscopeVertical
        val v9 = ViewFinder.findChildView(id9, rootView)
        val frameGyroscopeVerticalFrameLayout =
            v9 as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id9)}")
        // The gyroscope containers are kept as plain View and handed to ControlPanelBinding
        // helpers, which do their own checks on the child views. Any failure inside a helper
        // propagates out of invoke unchanged.
        val id10 = R.id.layoutGyroscopeHorizontal
        val v10 = ViewFinder.findChildView(id10, rootView)
        var layoutGyroscopeHorizontalView =
            v10 ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id10)}")
        // The horizontal and vertical gyroscope panels go through two different
        // ControlPanelBinding entry points, so they are not interchangeable even though both
        // produce a ControlPanelBinding.
        val gyroscopeHorizontalBinding = ControlPanelBinding.bindGyroscopeHorizontal(layoutGyroscopeHorizontalView)
        val id11 = R.id.layoutGyroscopeVertical
        val v11 = ViewFinder.findChildView(id11, rootView)
        var layoutGyroscopeVerticalView =
            v11 ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id11)}")
        val gyroscopeVerticalBinding = ControlPanelBinding.bindGyroscopeVertical(layoutGyroscopeVerticalView)
        // The screen root itself must be a ConstraintLayout; otherwise this cast throws after
        // seventeen lookups have already succeeded. The same reference is later passed to
        // CameraBinding twice.
        val cameraConstraintLayoutConstraintLayout = rootView as ConstraintLayout
        val id12 = R.id.overlay
        val v12 = ViewFinder.findChildView(id12, rootView)
        // overlay is required but not narrowed to any view type, so the layout may use any View
        // subclass for it.
        var overlayView =
            v12 ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id12)}")
        val id13 = R.id.rootAMP
        val v13 = ViewFinder.findChildView(id13, rootView)
        var rootAMPView =
            v13 ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id13)}")
        // The AMP panel and the brightness panel below are both built by static bind helpers that
        // take only the panel root. Each returns a different binding class: ControlPanelBinding
        // here, ExposureBinding for brightness.
        val ampBinding = ControlPanelBinding.bindAutoPanel(rootAMPView )
        val id14 = R.id.rootBrightness
        val v14 = ViewFinder.findChildView(id14, rootView)
        var rootBrightnessView =
            v14 ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id14)}")
        val brightnessBinding = ExposureBinding.bindProgress(rootBrightnessView)
        val id15 = R.id.rootCameraBottom
        val v15 = ViewFinder.findChildView(id15, rootView)
        // The bottom bar is resolved from the screen root; the ten children after it are searched
        // from rootCameraBottomView, not from rootView.
        var rootCameraBottomView =
            v15 ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id15)}")
        val id16 = R.id.cvAlbum
        val v16 = ViewFinder.findChildView(id16, rootCameraBottomView)
        val cvAlbumMaterialCardView =
            v16 as MaterialCardView? ?: throw NullPointerException("Missing required view with ID: ${rootCameraBottomView.getResources().getResourceName(id16)}")
        val id17 = R.id.ivAlbum
        val v17 = ViewFinder.findChildView(id17, rootCameraBottomView)
        val ivAlbumAppCompatImageView =
            v17 as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${rootCameraBottomView.getResources().getResourceName(id17)}")
        val id18 = R.id.ivBrightness
        val v18 = ViewFinder.findChildView(id18, rootCameraBottomView)
        val ivBrightnessImageView =
            v18 as ImageView? ?: throw NullPointerException("Missing required view with ID: ${rootCameraBottomView.getResources().getResourceName(id18)}")
        val id19 = R.id.ivFlipCamera
        val v19 = ViewFinder.findChildView(id19, rootCameraBottomView)
        val ivFlipCameraAppCompatImageView =
            v19 as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${rootCameraBottomView.getResources().getResourceName(id19)}")
        val id20 = R.id.ivTakePhoto
        val v20 = ViewFinder.findChildView(id20, rootCameraBottomView)
        val ivTakePhotoImageView =
            v20 as ImageView? ?: throw NullPointerException("Missing required view with ID: ${rootCameraBottomView.getResources().getResourceName(id20)}")
        val id21 = R.id.ivTimerClose
        val v21 = ViewFinder.findChildView(id21, rootCameraBottomView)
        val ivTimerCloseAppCompatImageView =
            v21 as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${rootCameraBottomView.getResources().getResourceName(id21)}")
        val id22 = R.id.tvAMP
        val v22 = ViewFinder.findChildView(id22, rootCameraBottomView)
        val tvAMPTextView =
            v22 as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootCameraBottomView.getResources().getResourceName(id22)}")
        val id23 = R.id.tvPhoto
        val v23 = ViewFinder.findChildView(id23, rootCameraBottomView)
        // Required in the layout, but not kept in the binding
        v23 as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootCameraBottomView.getResources().getResourceName(id23)}")
        val id24 = R.id.tvVideo
        val v24 = ViewFinder.findChildView(id24, rootCameraBottomView)
        val tvVideoTextView =
            v24 as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootCameraBottomView.getResources().getResourceName(id24)}")
        val id25 = R.id.tvWB
        val v25 = ViewFinder.findChildView(id25, rootCameraBottomView)
        val tvWBTextView =
            v25 as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootCameraBottomView.getResources().getResourceName(id25)}")
        val id26 = R.id.tvZoom
        val v26 = ViewFinder.findChildView(id26, rootCameraBottomView)
        val tvZoomTextView =
            v26 as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootCameraBottomView.getResources().getResourceName(id26)}")
        // The argument order must match the RootCameraBottomBinding constructor exactly, because
        // most slots share a type. Swapping two TextViews such as tvWB and tvZoom would still
        // compile but bind the wrong labels. tvPhoto is checked above and left out here, and the
        // bottom-bar root must itself be a ConstraintLayout.
        val cameraBottomBinding = RootCameraBottomBinding(rootCameraBottomView as ConstraintLayout, cvAlbumMaterialCardView, ivAlbumAppCompatImageView, ivBrightnessImageView, ivFlipCameraAppCompatImageView, ivTakePhotoImageView, ivTimerCloseAppCompatImageView, tvAMPTextView, tvVideoTextView, tvWBTextView, tvZoomTextView)
        val id27 = R.id.rootCameraTop
        val v27 = ViewFinder.findChildView(id27, rootView)
        // The top bar follows the same pattern as the bottom bar: the root comes from the screen
        // root, then six children are searched under it.
        var rootCameraTopView =
            v27 ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id27)}")
        val id28 = R.id.ivBack
        val v28 = ViewFinder.findChildView(id28, rootCameraTopView)
        val ivBackAppCompatImageView =
            v28 as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${rootCameraTopView.getResources().getResourceName(id28)}")
        val id29 = R.id.ivFilter
        val v29 = ViewFinder.findChildView(id29, rootCameraTopView)
        val ivFilterAppCompatImageView =
            v29 as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${rootCameraTopView.getResources().getResourceName(id29)}")
        val id30 = R.id.ivFlash
        val v30 = ViewFinder.findChildView(id30, rootCameraTopView)
        val ivFlashAppCompatImageView =
            v30 as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${rootCameraTopView.getResources().getResourceName(id30)}")
        val id31 = R.id.ivMore
        val v31 = ViewFinder.findChildView(id31, rootCameraTopView)
        val ivMoreAppCompatImageView =
            v31 as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${rootCameraTopView.getResources().getResourceName(id31)}")
        val id32 = R.id.ivTimer
        val v32 = ViewFinder.findChildView(id32, rootCameraTopView)
        val ivTimerAppCompatImageView =
            v32 as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${rootCameraTopView.getResources().getResourceName(id32)}")
        val id33 = R.id.tvRatio
        val v33 = ViewFinder.findChildView(id33, rootCameraTopView)
        val tvRatioTextView =
            v33 as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootCameraTopView.getResources().getResourceName(id33)}")
        // Same ordering rule as the bottom bar: five image views, then the ratio label, all
        // positional.
        val cameraTopBinding = RootTopBinding(rootCameraTopView as ConstraintLayout, ivBackAppCompatImageView, ivFilterAppCompatImageView, ivFlashAppCompatImageView, ivMoreAppCompatImageView, ivTimerAppCompatImageView, tvRatioTextView)
        val id34 = R.id.rootCollage
        val v34 = ViewFinder.findChildView(id34, rootView)
        var rootCollageView =
            v34 ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id34)}")
        // The lookup is given rootCollageView as its search view. The focus panel later looks up
        // the same ivClose id against its own root, and each result is kept in its own binding.
        val id35 = R.id.ivClose
        val v35 = ViewFinder.findChildView(id35, rootCollageView)
        val collageCloseAppCompatImageView =
            v35 as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${rootCollageView.getResources().getResourceName(id35)}")
        val id36 = R.id.rcyCollage
        val v36 = ViewFinder.findChildView(id36, rootCollageView)
        val rcyCollageRecyclerView =
            v36 as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ${rootCollageView.getResources().getResourceName(id36)}")
        val id37 = R.id.tvCollage
        val v37 = ViewFinder.findChildView(id37, rootCollageView)
        // Required in the layout, but not kept in the binding
        v37 as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootCollageView.getResources().getResourceName(id37)}")
        // The collage panel is wrapped by calling the GridPanelBinding constructor directly with a
        // trailing fixed int of 0. The grid panel below gets the same class through
        // GridPanelBinding.bind instead. tvCollage is checked above and not passed.
        val collageBinding = GridPanelBinding(rootCollageView as ConstraintLayout, collageCloseAppCompatImageView, rcyCollageRecyclerView, 0)
        val id38 = R.id.rootExposure
        val v38 = ViewFinder.findChildView(id38, rootView)
        var rootExposureView =
            v38 ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id38)}")
        // The exposure panel uses ExposureBinding.bindExposure, a different entry point from the
        // bindProgress call used for brightness.
        val exposureBinding = ExposureBinding.bindExposure(rootExposureView )
        val id39 = R.id.rootFilter
        val v39 = ViewFinder.findChildView(id39, rootView)
        var rootFilterView =
            v39 ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id39)}")
        val id40 = R.id.rcyCategoryFilter
        val v40 = ViewFinder.findChildView(id40, rootFilterView)
        val rcyCategoryFilterRecyclerView =
            v40 as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ${rootFilterView.getResources().getResourceName(id40)}")
        val id41 = R.id.rcyFilter
        val v41 = ViewFinder.findChildView(id41, rootFilterView)
        val rcyFilterRecyclerView =
            v41 as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ${rootFilterView.getResources().getResourceName(id41)}")
        // The filter panel also ends up as an ExposureBinding, built here through the constructor
        // with its two RecyclerViews and a trailing fixed int of 3. That makes three
        // ExposureBinding values in the final result, created three different ways.
        val filterBinding = ExposureBinding(rootFilterView as ConstraintLayout, rcyCategoryFilterRecyclerView, rcyFilterRecyclerView, 3)
        val id42 = R.id.rootFocus
        val v42 = ViewFinder.findChildView(id42, rootView)
        var rootFocusView =
            v42 ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id42)}")
        // The four focus-mode cards are all MaterialCardView, so only their order in the
        // WeatherPanelBinding call below tells them apart.
        val id43 = R.id.cvAutoFocus
        val v43 = ViewFinder.findChildView(id43, rootFocusView)
        val cvAutoFocusBinding = v43 as MaterialCardView? ?: throw NullPointerException("Missing required view with ID: ${rootFocusView.getResources().getResourceName(id43)}")
        val id44 = R.id.cvCenterFocus
        val v44 = ViewFinder.findChildView(id44, rootFocusView)
        val cvCenterFocusBinding = v44 as MaterialCardView? ?: throw NullPointerException("Missing required view with ID: ${rootFocusView.getResources().getResourceName(id44)}")
        val id45 = R.id.cvInfinityFocus
        val v45 = ViewFinder.findChildView(id45, rootFocusView)
        val cvInfinityFocusBinding =
            v45 as MaterialCardView? ?: throw NullPointerException("Missing required view with ID: ${rootFocusView.getResources().getResourceName(id45)}")
        val id46 = R.id.cvMacroFocus
        val v46 = ViewFinder.findChildView(id46, rootFocusView)
        val cvMacroFocusBinding =
            v46 as MaterialCardView? ?: throw NullPointerException("Missing required view with ID: ${rootFocusView.getResources().getResourceName(id46)}")
        val id47 = R.id.ivClose
        val v47 = ViewFinder.findChildView(id47, rootFocusView)
        val focusCloseAppCompatImageView =
            v47 as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${rootFocusView.getResources().getResourceName(id47)}")
        val id48 = R.id.tvFocus
        val v48 = ViewFinder.findChildView(id48, rootFocusView)
        // Required in the layout, but not kept in the binding
        v48 as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootFocusView.getResources().getResourceName(id48)}")
        // The focus panel is wrapped in a WeatherPanelBinding built through the constructor with a
        // trailing fixed int of 3. The white-balance panel gets the same class through
        // bindWeather. tvFocus is checked above but not passed.
        val focusBinding = WeatherPanelBinding(rootFocusView as ConstraintLayout, cvAutoFocusBinding, cvCenterFocusBinding, cvInfinityFocusBinding, cvMacroFocusBinding, focusCloseAppCompatImageView, 3)
        val id49 = R.id.rootGrid
        val v49 = ViewFinder.findChildView(id49, rootView)
        var rootGridView =
            v49 ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id49)}")
        // The grid panel is handed over whole to GridPanelBinding.bind, so any check on its
        // children happens there rather than here.
        val gridBinding = GridPanelBinding.bind(rootGridView)
        val id50 = R.id.rootMoreCamera
        val v50 = ViewFinder.findChildView(id50, rootView)
        var rootMoreCameraView =
            v50 ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id50)}")
        // The more-camera panel has five option rows, and each needs an icon, a LinearLayout row
        // and a label. That is fifteen required children, all looked up from rootMoreCameraView.
        val id51 = R.id.ivCollage
        val v51 = ViewFinder.findChildView(id51, rootMoreCameraView)
        val ivCollageAppCompatImageView =
            v51 as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${rootMoreCameraView.getResources().getResourceName(id51)}")
        val id52 = R.id.ivExposure
        val v52 = ViewFinder.findChildView(id52, rootMoreCameraView)
        val ivExposureAppCompatImageView =
            v52 as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${rootMoreCameraView.getResources().getResourceName(id52)}")
        val id53 = R.id.ivFocus
        val v53 = ViewFinder.findChildView(id53, rootMoreCameraView)
        val ivFocusAppCompatImageView =
            v53 as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${rootMoreCameraView.getResources().getResourceName(id53)}")
        val id54 = R.id.ivGird
        val v54 = ViewFinder.findChildView(id54, rootMoreCameraView)
        val ivGirdAppCompatImageView =
            v54 as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${rootMoreCameraView.getResources().getResourceName(id54)}")
        val id55 = R.id.ivResolution
        val v55 = ViewFinder.findChildView(id55, rootMoreCameraView)
        val ivResolutionAppCompatImageView =
            v55 as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${rootMoreCameraView.getResources().getResourceName(id55)}")
        val id56 = R.id.lnCollage
        val v56 = ViewFinder.findChildView(id56, rootMoreCameraView)
        val lnCollageLinearLayout =
            v56 as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${rootMoreCameraView.getResources().getResourceName(id56)}")
        val id57 = R.id.lnExposure
        val v57 = ViewFinder.findChildView(id57, rootMoreCameraView)
        val lnExposureLinearLayout =
            v57 as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${rootMoreCameraView.getResources().getResourceName(id57)}")
        val id58 = R.id.lnFocus
        val v58 = ViewFinder.findChildView(id58, rootMoreCameraView)
        val lnFocusLinearLayout =
            v58 as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${rootMoreCameraView.getResources().getResourceName(id58)}")
        val id59 = R.id.lnGrid
        val v59 = ViewFinder.findChildView(id59, rootMoreCameraView)
        val lnGridLinearLayout =
            v59 as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${rootMoreCameraView.getResources().getResourceName(id59)}")
        val id60 = R.id.lnResolution
        val v60 = ViewFinder.findChildView(id60, rootMoreCameraView)
        val lnResolutionLinearLayout =
            v60 as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${rootMoreCameraView.getResources().getResourceName(id60)}")
        // tvCollage and tvFocus were also looked up inside the collage and focus panels and
        // discarded there; here, searched from rootMoreCameraView, they are kept in the binding.
        val id61 = R.id.tvCollage
        val v61 = ViewFinder.findChildView(id61, rootMoreCameraView)
        val tvCollageTextView =
            v61 as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootMoreCameraView.getResources().getResourceName(id61)}")
        val id62 = R.id.tvExposure
        val v62 = ViewFinder.findChildView(id62, rootMoreCameraView)
        val tvExposureTextView =
            v62 as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootMoreCameraView.getResources().getResourceName(id62)}")
        val id63 = R.id.tvFocus
        val v63 = ViewFinder.findChildView(id63, rootMoreCameraView)
        val tvFocusTextView =
            v63 as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootMoreCameraView.getResources().getResourceName(id63)}")
        val id64 = R.id.tvGrid
        val v64 = ViewFinder.findChildView(id64, rootMoreCameraView)
        val tvGridTextView =
            v64 as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootMoreCameraView.getResources().getResourceName(id64)}")
        val id65 = R.id.tvResolution
        val v65 = ViewFinder.findChildView(id65, rootMoreCameraView)
        val tvResolutionTextView =
            v65 as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootMoreCameraView.getResources().getResourceName(id65)}")
        // The fifteen views are grouped by kind in the same option order each time (collage,
        // exposure, focus, grid, resolution). Five image views come first, then five rows, then
        // five labels, and the constructor order must match that grouping.
        val moreCameraBinding = MoreCameraBinding(rootMoreCameraView as ConstraintLayout, ivCollageAppCompatImageView, ivExposureAppCompatImageView, ivFocusAppCompatImageView, ivGirdAppCompatImageView, ivResolutionAppCompatImageView, lnCollageLinearLayout, lnExposureLinearLayout, lnFocusLinearLayout, lnGridLinearLayout, lnResolutionLinearLayout, tvCollageTextView, tvExposureTextView, tvFocusTextView, tvGridTextView, tvResolutionTextView)
        val id66 = R.id.rootRatio
        val v66 = ViewFinder.findChildView(id66, rootView)
        var rootRatioView =
            v66 ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id66)}")
        // The four ratio labels are searched from rootRatioView and passed in the order 1_1, 16_9,
        // 4_3, Full.
        val id67 = R.id.tvRatio_1_1
        val v67 = ViewFinder.findChildView(id67, rootRatioView)
        val tvRatio1x1TextView =
            v67 as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootRatioView.getResources().getResourceName(id67)}")
        val id68 = R.id.tvRatio_16_9
        val v68 = ViewFinder.findChildView(id68, rootRatioView)
        val tvRatio16x9TextView =
            v68 as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootRatioView.getResources().getResourceName(id68)}")
        val id69 = R.id.tvRatio_4_3
        val v69 = ViewFinder.findChildView(id69, rootRatioView)
        val tvRatio4x3TextView =
            v69 as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootRatioView.getResources().getResourceName(id69)}")
        val id70 = R.id.tvRatio_Full
        val v70 = ViewFinder.findChildView(id70, rootRatioView)
        val tvRatioFullTextView =
            v70 as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootRatioView.getResources().getResourceName(id70)}")
        // The ratio panel and the timer panel below both become GridItemBinding and differ only in
        // their views and the trailing fixed int, 0 here and 1 for the timer.
        val ratioBinding = GridItemBinding(rootRatioView as ConstraintLayout, tvRatio1x1TextView, tvRatio16x9TextView, tvRatio4x3TextView, tvRatioFullTextView, 0)
        val id71 = R.id.rootTimer
        val v71 = ViewFinder.findChildView(id71, rootView)
        var rootTimerView =
            v71 ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id71)}")
        val id72 = R.id.ivTimer_10s
        val v72 = ViewFinder.findChildView(id72, rootTimerView)
        val ivTimer10sAppCompatImageView =
            v72 as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${rootTimerView.getResources().getResourceName(id72)}")
        val id73 = R.id.ivTimer_3s
        val v73 = ViewFinder.findChildView(id73, rootTimerView)
        val ivTimer3sAppCompatImageView =
            v73 as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${rootTimerView.getResources().getResourceName(id73)}")
        val id74 = R.id.ivTimer_5s
        val v74 = ViewFinder.findChildView(id74, rootTimerView)
        val ivTimer5sAppCompatImageView =
            v74 as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${rootTimerView.getResources().getResourceName(id74)}")
        val id75 = R.id.ivTimerOff
        val v75 = ViewFinder.findChildView(id75, rootTimerView)
        val ivTimerOffAppCompatImageView =
            v75 as AppCompatImageView? ?: throw NullPointerException("Missing required view with ID: ${rootTimerView.getResources().getResourceName(id75)}")
        // The timer icons are passed in the order 10s, 3s, 5s, Off, which follows their names
        // sorted as text rather than by duration. Code reading this binding must use that slot
        // order.
        val timerBinding = GridItemBinding(rootTimerView as ConstraintLayout, ivTimer10sAppCompatImageView, ivTimer3sAppCompatImageView, ivTimer5sAppCompatImageView, ivTimerOffAppCompatImageView, 1)
        val id76 = R.id.rootWB
        val v76 = ViewFinder.findChildView(id76, rootView)
        var rootWBView =
            v76 ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id76)}")
        // White balance goes through the WeatherPanelBinding.bindWeather helper, and zoom below
        // through SeekBarBinding.bind. Both take only the panel root.
        val wbBinding = WeatherPanelBinding.bindWeather(rootWBView )
        val id77 = R.id.rootZoom
        val v77 = ViewFinder.findChildView(id77, rootView)
        var rootZoomView =
            v77 ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id77)}")
        val zoomBinding = SeekBarBinding.bind(rootZoomView )
        val id78 = R.id.tvAeAfLock
        val v78 = ViewFinder.findChildView(id78, rootView)
        // The last three views are direct TextView children looked up from the screen root after
        // all panels are bound. A missing one still throws, even though every panel has already
        // been built by then.
        val tvAeAfLockTextView =
            v78 as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id78)}")
        val id79 = R.id.tvTimer
        val v79 = ViewFinder.findChildView(id79, rootView)
        val tvTimerTextView =
            v79 as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id79)}")
        val id80 = R.id.tvTypeFocus
        val v80 = ViewFinder.findChildView(id80, rootView)
        val tvTypeFocusTextView =
            v80 as TextView? ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(id80)}")


        // All 31 values are passed positionally, so this list must follow the CameraBinding
        // constructor order. cameraConstraintLayoutConstraintLayout fills two slots, once as the
        // binding root and once in the named-layout position. The sub-bindings sit in alphabetical
        // panel order (AMP, brightness, bottom, top, collage, exposure, filter, focus, grid, more
        // camera, ratio, timer, WB, zoom).
        return CameraBinding(
            cameraConstraintLayoutConstraintLayout,
            blurOverlayImageView,
            cameraPreviewSurfaceView,
            cvTypeFocusMaterialCardView ,
            filterOverlayFilterOverlayView,
            focusOverlayFocusOverlayView,
            frAdBottomFrameLayout,
            frameCameraFrameLayout,
            frameGyroscopeHorizontalFrameLayout,
            frameGyroscopeVerticalFrameLayout,
            gyroscopeHorizontalBinding,
            gyroscopeVerticalBinding,
            cameraConstraintLayoutConstraintLayout,
            overlayView,
            ampBinding,
            brightnessBinding ,
            cameraBottomBinding,
            cameraTopBinding,
            collageBinding,
            exposureBinding,
            filterBinding,
            focusBinding,
            gridBinding ,
            moreCameraBinding ,
            ratioBinding ,
            timerBinding,
            wbBinding  ,
            zoomBinding,
            tvAeAfLockTextView,
            tvTimerTextView,
            tvTypeFocusTextView

        )
    }

    /**
     * The companion holds one shared instance, describing a one-argument reference named "inflate"
     * on the CameraBinding class. Because invoke reads no state from the instance, the same object
     * can serve every inflation.
     */
    companion object {
        @JvmField
        val inflater: CameraHatakiInflater = CameraHatakiInflater(
            1,
            CameraBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/raldalio/zoomcamera/camerahd/databinding/ActivityCameraHatakiBinding;",
            0
        )
    }
}
