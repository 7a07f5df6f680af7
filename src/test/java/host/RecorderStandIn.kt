/*
 * Device stand-in for the media recorder (a host device, not rebuilt): Robolectric's MediaRecorder
 * keeps only its state and writes no file. Registered as a Robolectric shadow in
 * src/test/resources/robolectric.properties, so the start command and the tests both use it. When a
 * recording stops it writes a short placeholder MP4 (an ftyp box) at the output path the app gave the
 * recorder, which the app's own stop path then publishes.
 */
package host

import android.media.MediaRecorder
import java.io.File
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder

@Implements(MediaRecorder::class)
class RecorderStandIn : ShadowMediaRecorder() {
    @Implementation
    override fun stop() {
        val recording = state == STATE_RECORDING
        super.stop()
        val path = outputPath
        if (recording && path != null) {
            File(path).writeBytes(byteArrayOf(0, 0, 0, 16) + "ftypisom".toByteArray() + byteArrayOf(0, 0, 2, 0))
        }
    }
}
