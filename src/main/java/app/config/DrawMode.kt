/*
 * Declares the five draw modes, from NONE through DRAG and two zoom-and-rotation variants to
 * DRAWING.
 */
package app.config

enum class DrawMode { NONE, DRAG, ZOOM_AND_ROTATION, ZOOM_AND_ROTATION_SINGLE, DRAWING }
