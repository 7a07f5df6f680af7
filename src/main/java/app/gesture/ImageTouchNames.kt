/*
 * Maps short names onto DynamicPhotoLayout's own members as extensions, so code using those names
 * reaches the layout's image views, selected view, collage type, colour-picking flags and their
 * handlers, manual-crop flag, image-selected listener, swap-complete callback and three of its
 * methods. Nothing is stored here: each getter reads the layout at the moment it is called.
 */
package app.gesture

import android.widget.ImageView
import app.collage.CollageType
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout

// The collage layout's members under the names ImageTouchListener reads them by.
internal val DynamicPhotoLayout.b: MutableList<ImageView> get() = imageViews
/**
 * Writes straight through to selectedView, so assigning null clears the layout's selection.
 */
internal var DynamicPhotoLayout.c: ImageView?
    get() = selectedView
    set(value) { selectedView = value }
internal val DynamicPhotoLayout.E: CollageType get() = getCollageType()
internal val DynamicPhotoLayout.G get() = isBackgroundColorPicking
internal val DynamicPhotoLayout.H get() = isOverlayColorPicking
internal val DynamicPhotoLayout.I get() = isFrameColorPicking
internal val DynamicPhotoLayout.J get() = isBorderColorPicking
internal val DynamicPhotoLayout.K get() = isPrimaryColorPicking
internal val DynamicPhotoLayout.L get() = backgroundColorConsumer
internal val DynamicPhotoLayout.M get() = overlayColorConsumer
internal val DynamicPhotoLayout.N get() = frameColorHandler
internal val DynamicPhotoLayout.O get() = borderColorHandler
internal val DynamicPhotoLayout.P get() = primaryColorHandler
/**
 * The setter changes the layout's own manualCrop flag, not a local copy.
 */
internal var DynamicPhotoLayout.o0: Boolean
    get() = manualCrop
    set(value) { manualCrop = value }
internal val DynamicPhotoLayout.w get() = imageSelectedListener
internal val DynamicPhotoLayout.u0 get() = getOnSwapComplete()
internal fun DynamicPhotoLayout.l() = refreshImageMatrices()
internal fun DynamicPhotoLayout.o() = createBorderDrawable()
internal fun DynamicPhotoLayout.p() = createLayerDrawable()
