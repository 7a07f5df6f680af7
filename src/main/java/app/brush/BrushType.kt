/*
 * Brush kinds; AdjustViewModel.stickerEvent carries one alongside the picked brush images.
 */
package app.brush

enum class BrushType { BRUSH_BITMAP, BRUSH_NORMAL, BRUSH_NORMAL_DASHED_LINE }
