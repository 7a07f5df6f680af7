package app.task

import app.dispatch.saveMedia
import app.result.dismissDialogAndLaunchCoroutine
import com.raldalio.zoomcamera.camerahd.ui.result.ResultHatakiActivity
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope

/**
 * Copies the result image into the gallery; the saved path then goes to the collage row.
 */
class SuspendBlock(val imgPath: String, val activity: ResultHatakiActivity) {
    suspend fun invoke() = coroutineScope {
        val nameRef = Ref.ObjectRef<String?>()
        saveMedia(File(imgPath), activity, {}, { file: File -> nameRef.element = file.absolutePath }, {}, 0)
        dismissDialogAndLaunchCoroutine(this, activity, nameRef)
    }
}
