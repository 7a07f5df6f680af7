/*
 * The defaults are flash off, no grid, zero compensation, auto white balance, zoom ratio 1 and no
 * collage, and each lives in its own small mutable holder.
 */
package app.camera4

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import app.grid.GridMode

/** The per-control state BaseCameraManager keeps and applies to each capture request. */
class FlashSettings {
    var mode = FlashMode.OFF
}

class GridSettings {
    var gridType = GridMode.NONE
}

class ExposureController {
    var compensation = 0f
}

class ManualExposureSettings {
    var enabled = true
    var level = 0
}

class WhiteBalanceSettings {
    var mode = CameraMetadata.CONTROL_AWB_MODE_AUTO
}

class ZoomState {
    var characteristics: CameraCharacteristics? = null
    var maxZoom = 1f
    var zoomLimit = 100f
    var zoomRatio = 1f
    var cropFactor = 1f
}

class EffectSettings {
    var collageMode = AspectMode.NONE
    /**
     * Seven layouts map to their collage drawers; NONE has no entry, so looking it up gives null.
     */
    val layouts = mutableMapOf<AspectMode, app.camera.ui.CollageLayout>(
        AspectMode.CENTER_SQUARE to app.camera.ui.CenterSquareCollage(), AspectMode.COLUMN to app.camera.ui.ColumnCollage(),
        AspectMode.ROW to app.camera.ui.RowCollage(), AspectMode.TWO_COLUMN to app.camera.ui.TwoColumnCollage(),
        AspectMode.TWO_ROW to app.camera.ui.TwoRowCollage(), AspectMode.QUAD_GRID to app.camera.ui.QuadGridLayout(),
        AspectMode.NINE_GRID to app.camera.ui.NineGridCollage()
    )
}

/**
 * AeLockSettings keeps no state.
 */
class AeLockSettings
