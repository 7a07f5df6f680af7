/*
 * Fits a picked bitmap into a background layer: the image is scaled to fit a 1080x1920 frame,
 * re-encoded as JPEG at quality 80 and decoded again, passed through LogoView.scaleToWidth, then
 * stored as the layer's IMAGE fill under imageName. The callback gets the final bitmap before the
 * view is asked to redraw.
 */
package app.editor.layer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.graphics.scale
import com.raldalio.zoomcamera.camerahd.custom.logoView.LogoView
import app.layer.BackgroundLayer
import app.layer.FillType
import java.io.ByteArrayOutputStream
import kotlin.math.min

class ApplyBitmapAction(
    private val logoView: LogoView,
    private val maxWidth: Int,
    private val maxHeight: Int,
    private val component: BackgroundLayer,
    private val imageName: String,
    private val onLoaded: (Bitmap) -> Unit,
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        val parentView = logoView
        var width = bitmap.width
        var height = bitmap.height

        // Thu nhỏ ảnh để vừa khung 1080x1920
        val scale = min(1080f / width, 1920f / height)

        val scaledBitmap = bitmap.scale(
            width = (width * scale).toInt(),
            height = (height * scale).toInt(),
            filter = true,
        )

        val byteArrayOutputStream: ByteArrayOutputStream = ByteArrayOutputStream()
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        var smallBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)

        smallBitmap = LogoView.scaleToWidth(smallBitmap, maxWidth, maxHeight)

        component.setSize(maxWidth.toFloat(), maxHeight.toFloat())

        val state = component.state.copy(
            image = smallBitmap,
            backgroundType = FillType.IMAGE,
            imageName = imageName,
        )
        component.setBackground(state)

        onLoaded.invoke(smallBitmap)

        parentView.invalidate()
    }
}
