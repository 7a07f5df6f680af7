/*
 * Writes a Bitmap as a PNG into the app's files directory and passes the file path to x_2; the
 * reverse method decodes the file at the path returned by a() on the given s_2.
 */
package app.storage2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.delegate.TaggedDelegate
import com.raldalio.zoomcamera.camerahd.MyApplication
import com.google.gson.r_2
import com.google.gson.s_2
import com.google.gson.x_2
import com.google.gson.y_2
import java.io.File
import java.io.FileOutputStream

class BitmapFileStore(private val application: MyApplication) : y_2, r_2 {
    override fun a(value: Any?, context: TaggedDelegate): s_2 {
        // Two saves in the same millisecond get the same name, so the later one overwrites the
        // earlier file.
        val filename = "${System.currentTimeMillis()}.png"
        val file = File(application.filesDir, filename)
        if (!file.exists()) file.createNewFile()
        val fos = FileOutputStream(file.path)
        (value as Bitmap?)?.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.close()
        return x_2(file.path)
    }

    override fun b(json: s_2?, context: TaggedDelegate): Any? {
        return try {
            // A file that can't be decoded yields null, and any exception is also mapped to null.
            BitmapFactory.decodeFile(json?.a())
        } catch (_: Exception) {
            null
        }
    }
}
