/*
 * Pairs a changeable grid overlay mode with a fixed Paint.
 */
package grid

import android.graphics.Paint

class CopyBitmapItem(var gridType: GridOverlay, val paint: Paint)
