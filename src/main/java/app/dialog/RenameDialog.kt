/*
 * Shows a rename dialog for a CameraModel's image that cannot be cancelled and is prefilled with
 * the file's base name. initViews fills the field and attaches RenameTextWatcher. The watcher
 * compares each edit with that base name and drives the Save button through setConfirmEnabled and
 * its enabled state. Cancel and Save taps go to RenameClickAction kinds 0 and 1, and
 * onRenameSuccess is kept for the caller's result. inflateBinding checks that every required child
 * exists before building the binding.
 */
package app.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import ui.binding.RenameBinding
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.utils.tap
import display.setupWindow
import util.ViewFinder
import app.models.CameraModel
import app.ui.BaseDialog
import java.io.File

class RenameDialog(
    context: Context,
    val item: CameraModel?,
    val onRenameSuccess: (String) -> Unit
) : BaseDialog<RenameBinding>(context) {

    override fun initViews() {
        // Strips the directory and the last extension: "/p/IMG_01.v2.jpg" gives "IMG_01.v2", a
        // name without a dot stays whole, and a null item gives "null" because toString on a null
        // value yields that text.
        var name = File(item?.imgUrl.toString()).name
        val index = name.lastIndexOf(".")
        if (index != -1) name = name.substring(0, index)

        val binding = binding as RenameBinding
        binding.etRename.setText(name)
        // Called before the watcher is attached, so setting the initial text does not go through
        // it.
        setConfirmEnabled(false)

        // The watcher gets the base name, not the live text, as the value to compare edits
        // against.
        binding.etRename.addTextChangedListener(RenameTextWatcher(this, name))

        binding.tvCancel.tap(RenameClickAction(this, 0))
        binding.tvSave.tap(RenameClickAction(this, 1))
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): RenameBinding {
        val view = layoutInflater.inflate(R.layout.dialog_hataki_rename_detail, null, false)
        // Id of the first required child that could not be found
        var missingId = R.id.etRename
        val etRename = ViewFinder.findChildViewById(R.id.etRename, view) as EditText?
        if (etRename != null) {
            missingId = R.id.tError
            val tError = ViewFinder.findChildViewById(R.id.tError, view) as TextView?
            if (tError != null) {
                missingId = R.id.tvCancel
                val tvCancel = ViewFinder.findChildViewById(R.id.tvCancel, view) as TextView?
                if (tvCancel != null) {
                    missingId = R.id.tvSave
                    val tvSave = ViewFinder.findChildViewById(R.id.tvSave, view) as TextView?
                    if (tvSave != null) {
                        missingId = R.id.tvTitle
                        if (ViewFinder.findChildViewById(R.id.tvTitle, view) as TextView? != null) {
                            return RenameBinding(view as ConstraintLayout, etRename, tError, tvCancel, tvSave)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Restyles tvSave with the border background, white text and the main color tint; it does not
     * change isEnabled, which RenameTextWatcher sets.
     */
    fun setConfirmEnabled(enabled: Boolean) {
        val view = (binding as RenameBinding).tvSave
        if (enabled) {
            view.setBackgroundResource(R.drawable.bg_border_12)
            view.setTextColor(view.context.getColor(R.color.white))
            view.backgroundTintList = ColorStateList.valueOf(view.context.getColor(R.color.color_main))
        } else {
            view.setBackgroundResource(R.drawable.bg_border_12)
            view.setTextColor(view.context.getColor(R.color.white))
            view.backgroundTintList = ColorStateList.valueOf(view.context.getColor(R.color.color_main))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Requested before super.onCreate and setContentView, since window features cannot be
        // added once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView((binding as RenameBinding).root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.apply {
            setupWindow()
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
            val params = attributes
            // Works with FLAG_DIM_BEHIND to darken what lies behind the dialog by 0.7.
            params.dimAmount = 0.7f
            attributes = params
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }
    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
