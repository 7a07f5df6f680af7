package model

import app.camera4.AspectMode

/** One collage layout the camera can fill shot by shot. */
data class CollageItem(
    val id: Int,
    val imageRes: Int,
    val aspectMode: AspectMode,
    val isSelected: Boolean = false
)
