/*
 * Handles the two feedback sheet buttons. Kind 0 closes the sheet. Any other kind builds a
 * plain-text send intent from the subject and body fields, attaches the app's log file through a
 * FileProvider URI, and targets the Gmail app. If starting that activity throws, a toast is shown
 * instead.
 */
package app.dialog2

import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import app.ads2.AppAdManager
import com.raldalio.zoomcamera.camerahd.R
import java.io.File

class FeedbackCallback(
    val dialog: FeedbackDialog,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {

        when (kind) {
            0 -> dialog.dialog?.dismiss()
            else -> {
                val feedbackBinding = dialog.binding
                val subject = feedbackBinding.subjectInput.text.toString()
                val body = feedbackBinding.bodyInput.text.toString()

                // Nothing is sent only when both fields are empty, so one filled field is enough
                // to go on.
                if (subject.isEmpty() && body.isEmpty()) {
                    return
                }

                val emailIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("support@feedback.example"))
                    putExtra(Intent.EXTRA_SUBJECT, subject)
                    putExtra(Intent.EXTRA_TEXT, body)


                    val D_CONTEXT = dialog.requireContext()
                    AppAdManager.logger.saveLogs(D_CONTEXT)

                    val logFile = File(D_CONTEXT.filesDir, "app_log.txt")
                    // The authority is the package name plus .provider. It must match a
                    // FileProvider that covers filesDir, or getUriForFile throws. That throw
                    // happens outside the try below, so it never reaches the toast.
                    val logUri = FileProvider.getUriForFile(
                        dialog.requireContext(),
                        dialog.requireContext().packageName + ".provider",
                        logFile
                    )
                    putExtra(Intent.EXTRA_STREAM, logUri)
                    // Read permission on the log URI lets the receiving app open the attachment.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                // Pinning the Gmail package means a device without that app ends up in the catch
                // below.
                emailIntent.setPackage("com.google.android.gm")

                try {
                    dialog.startActivity(emailIntent)
                } catch (e: Exception) {
                    Toast.makeText(
                        dialog.requireContext(),
                        dialog.getString(R.string.gmail_is_not_available_on_this_device_feedback_needs_to_be_sent_via_gmail_application),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

}
