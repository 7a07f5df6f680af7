package host

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for the device's decode behind MediaStore.Images.Media.getBitmap, for which Robolectric's
 * own shadow hands back a blank bitmap: it decodes the image bytes of the stream the resolver opens
 * for the uri (BitmapFactory, native in Robolectric's native graphics mode), as the device does.
 */
@Implements(MediaStore.Images.Media::class)
class MediaDecodeStandIn {
    companion object {
        @Implementation @JvmStatic
        fun getBitmap(cr: ContentResolver, url: Uri): Bitmap? = cr.openInputStream(url)!!.use { BitmapFactory.decodeStream(it) }
    }
}
