/*
 * Full-screen, non-cancelable dialog that closes itself delayMillis (3000 ms) after each time it
 * is shown.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.raldalio.zoomcamera.camerahd.R
import ui.binding.SimpleLayoutBinding

class SplashDialog(context: Context) : Dialog(context, R.style.full_screen_dialog) {

    val binding = lazy { SimpleLayoutBinding.inflate(layoutInflater) }
    val delayMillis = 3000L
    val handler = lazy { Handler(Looper.getMainLooper()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(binding.value.root)

        // onCreate runs during the first show(), before the show callback fires, so this listener
        // is in place in time. Each show posts another dismiss to the main thread.
        setOnShowListener {
            handler.value.postDelayed({ dismiss() }, delayMillis)
        }
    }
}
