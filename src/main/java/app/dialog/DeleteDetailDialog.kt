/*
 * Asks the user to delete or keep an item. onCreate inflates the layout and turns off back-press
 * and outside-tap cancelling, so only the two buttons close it. It then sizes a full-width,
 * content-high window with a transparent background and a 70% dim behind. Each button dismisses
 * first, then calls its callback.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import display.setupWindow
import ui.binding.DialogHatakiDeleteDetailBinding

class DeleteDetailDialog(
    context: Context,
    private  val onDelete : () -> Unit,
    private  val onKeep : () -> Unit
) : Dialog(context) {

    private lateinit var binding : DialogHatakiDeleteDetailBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setContentView, since window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogHatakiDeleteDetailBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.apply {
            setupWindow()
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawableResource(android.R.color.transparent)
            // The attributes are written back so the new dim amount reaches the window.
            val layoutParams = attributes
            layoutParams.dimAmount = 0.7f
            attributes = layoutParams
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        binding.apply {
            binding.tvDelete.setOnClickListener{
                dismiss()
                onDelete.invoke()
            }
            binding.tvKeep.setOnClickListener {
                dismiss()
                onKeep.invoke()
            }
        }

    }

}
