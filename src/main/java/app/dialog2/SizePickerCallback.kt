/*
 * Handles resolution sheet events. Kind 0 runs the dialog's onDismiss and closes it. Other kinds
 * treat the value as the chosen ResolutionItem: they store its width and height in shared
 * preferences, clear a selection flag and report the size through onSelect. The list is then
 * resubmitted with only the matching title marked.
 */
package app.dialog2

import app.camera.setBooleanPref
import model.ResolutionItem

class SizePickerCallback(
    val dialog: SizePickerDialog,
    val kind: Int
) : (Any?) -> Unit
{
    override fun invoke(value: Any?)
    {
        when (kind)
        {
            0 ->
            {
                dialog.onDismiss.invoke()
                dialog.dismiss()
            }

            else ->
            {
                // This cast throws unless the value passed in is a ResolutionItem.
                val selectedItem = value as ResolutionItem
                val context = dialog.hostContext
                val mode = selectedItem.type
                // Mode 0 is Context.MODE_PRIVATE.
                val sharedPreferences = context.getSharedPreferences("Rolling_Icon_SharePreference", 0)
                val editor = sharedPreferences.edit()
                editor.putInt("VALUE_RESOLUTION_PHOTO" + "_width", mode.width)
                editor.putInt("VALUE_RESOLUTION_PHOTO" + "_height", mode.height)
                editor.apply()
                setBooleanPref(context, "VALUE_RESOLUTION_PHOTO_IS_SELECTED", false)
                dialog.onSelect(mode)
                val adapter = dialog.resolutionAdapter.value
                // Items are matched by title, so two entries with the same title would both be
                // marked.
                adapter.submitList(adapter.currentList
                    .map { item ->
                        ResolutionItem(
                            item.title,
                            item.type,
                            item.title == selectedItem.title
                        )
                    })
            }
        }
    }
}
