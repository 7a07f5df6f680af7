/*
 * Draws up to four bitmaps, each clipped to one of four paths read from a vector drawable
 * resource. setPathsFromVector fills paths and setBitmaps fills bitmaps, each triggering a redraw;
 * onDraw pairs them by index and adds nothing over the base image unless exactly four paths are
 * present.
 */
package app.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.PathParser
import java.io.IOException
import java.util.ArrayList
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class PathBitmapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    // Bitmaps et paths correspondants
    val bitmaps = ArrayList<Bitmap?>()
    val paths = ArrayList<Path>()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Any path count other than four skips all clipping; a null or missing bitmap skips only
        // its own slot.
        if (paths.size != 4) return

        for (i in 0..3) {
            val bmp = bitmaps.getOrNull(i) ?: continue
            val path = paths[i]

            // An offscreen layer per slot makes SRC_IN combine the bitmap with this path alone,
            // not with content already on the canvas.
            val layerId = canvas.saveLayer(null, null)

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            canvas.drawPath(path, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

            val bounds = RectF()
            path.computeBounds(bounds, true)
            // The bitmap is stretched to the path's exact bounds, so its aspect ratio is not kept.
            canvas.drawBitmap(bmp, null, bounds, paint)

            paint.xfermode = null
            canvas.restoreToCount(layerId)
        }
    }

    fun setBitmaps(bitmapList: List<Bitmap>) {
        bitmaps.clear()
        // Bitmaps beyond the fourth are dropped.
        bitmaps.addAll(bitmapList.take(4))
        invalidate()
    }

    @Throws(IOException::class, XmlPullParserException::class)
    fun setPathsFromVector(vectorResId: Int) {
        // Paths are cleared before parsing, so a parse failure leaves the list empty and onDraw
        // draws only the base image.
        paths.clear()
        val context = context
        val targetNames = setOf("path_0", "path_1", "path_2", "path_3")
        val parser = context.resources.getXml(vectorResId)
        val tempPaths = mutableListOf<Path>()

        try {
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && parser.name == "path") {
                val name = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name")
                // Matching paths are collected in document order, not sorted by name, so index i
                // follows file order; a repeated name adds another path and can push the count
                // past four.
                if (name in targetNames) {
                    val pathData = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "pathData")
                    val path = PathParser.createPathFromPathData(pathData)
                    tempPaths.add(path)
                }
            }
            event = parser.next()
        }
        } finally {
            // The parser is closed even when parsing throws.
            parser.close()
        }

        paths.addAll(tempPaths)
        invalidate()
    }
}
