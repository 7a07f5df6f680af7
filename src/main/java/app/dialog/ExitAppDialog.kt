/*
 * Builds the exit prompt entirely in its initializer: it sets the content, makes the window full
 * width and wrap height, and wires the two labels to DialogClickHandler. Those handlers read
 * state, which callers must assign before either label is tapped.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import display.setupWindow
import model.DialogState

class ExitAppDialog(contextHataki: Context):
    Dialog(contextHataki, R.style.CustomDialogTheme){

        var state: DialogState? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    init {
    setContentView(R.layout.dialog_hataki_exit_app)
    // The window attributes are read, edited and assigned back, because edits to the params only
    // take effect when they are set again.
    with(window!!) {
    val layoutParams = attributes
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    attributes = layoutParams
    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
        val btnNo = findViewById<TextView>(R.id.tvNo)
        val btnYes = findViewById<TextView>(R.id.tvYes)
        val dialogWindow = this.window
        dialogWindow?.setupWindow()
        btnYes.tap(DialogClickHandler(this, 0))
        btnNo.tap(DialogClickHandler(this, 1))
}
}
