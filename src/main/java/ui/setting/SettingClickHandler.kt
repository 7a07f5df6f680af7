/*
 * Routes the settings screen's taps and callbacks to one action, chosen by the kind given at
 * construction, so one class serves as every listener. Each branch casts the incoming argument to
 * the type its caller supplies, a PhotoSize for the size result and a View for taps, and reads or
 * writes state on the hosting activity. Branches 3 through 7 share the activity's resultPending
 * flag to ignore repeated taps, and they call postDelayedRefresh after starting their action. Kind
 * 2 builds a second handler of kind 0 that receives the picked size.
 */
package ui.setting

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.content.Context
import androidx.core.os.bundleOf
import actions.DialogAction
import com.raldalio.zoomcamera.camerahd.R
import app.camera.EventTracker
import app.dialog.RatingDialog
import app.dialog2.FeedbackDialog
import app.dialog2.SizePickerDialog
import model.PhotoSize
import com.raldalio.zoomcamera.camerahd.ui.language.setting.HatakiLanguageSettingActivity
import com.raldalio.zoomcamera.camerahd.ui.setting.SettingHatakiActivity

// Handlers of the settings screen; kind selects which one runs
class SettingClickHandler(
    val activity: SettingHatakiActivity,
    val kind: Int,

    ) : (Any?) -> Unit {

    /**
     * p1 is untyped, so pairing a kind with the wrong argument type fails at the cast with
     * ClassCastException. Any kind outside 0 to 7 falls to the last branch.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
        // Selected resolution
        0 -> {
            val photoSize = p1 as PhotoSize
            // Shows width, a spaced x, then height, so a 1920 by 1080 size reads 1920 x 1080.
            activity.binding.resolutionText.text=(""+photoSize.width+" x "+photoSize.height)
        }
        // Open the app's store page
        1 -> {
            val aVoid = p1 as Void?

            try {
                // The market scheme asks an installed store app to open this package's page
                // directly.
                val uri = Uri.parse(
                    "market://details?id=" +
                            activity.baseContext.packageName
                )
                val rateAppIntent =
                    Intent(Intent.ACTION_VIEW, uri)
                // NO_HISTORY keeps the opened page off the back stack, and MULTIPLE_TASK with
                // NEW_DOCUMENT opens it as its own task.
                rateAppIntent.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                )
                activity.startActivity(rateAppIntent)
            } catch (error: ActivityNotFoundException) {
                // Runs only when no app handles the market scheme. The same page then opens over
                // the web in whatever app handles http.
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "http://play.google.com/store/apps/details?id=" +
                                    activity.baseContext.packageName
                        )
                    )
                )
            }
        }
        // Resolution picker
        2 -> {
            val cvResolution = p1 as View
            // The kind 0 handler is the selection callback, so a chosen size updates the
            // resolution text. Dismissing the dialog only logs.
            val dialog = SizePickerDialog(
                activity,
                activity.supportedSizes,
                SettingClickHandler(activity, 0),
                { Log.d("SettingActivity", "Dismissed") }
            )
            dialog.show(activity.supportFragmentManager, "ResolutionBottomSheet")
        }
        //Language
        3 -> {
            val language = p1  as View
            EventTracker.init()
            Log.d("EventTracking", "setting_language_click")
            activity.let {
                // The flag is raised before the activity starts, so any tap that arrives before it
                // is cleared skips this block.
                if (!activity.resultPending) {
                    activity.resultPending = true
                    // Chỉ khởi chạy activity chọn ngôn ngữ khi chưa đang chờ kết quả
                    val intent = Intent(activity, HatakiLanguageSettingActivity::class.java)
                    activity.startActivity(intent)
                    activity. postDelayedRefresh()
                }
            }
        }
        // Share
        4 -> {
            val share = p1 as View
            EventTracker.init()
            Log.d("EventTracking", "setting_share_click")
            if (!activity.resultPending) {
                activity.resultPending = true // Ngăn chặn click nhiều lần
                // Tạo Intent để chia sẻ
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    activity.getString(R.string.app_name)
                )
                // trimIndent drops the first and last blank lines and the shared indentation. The
                // text is then the app name on one line and the store address for this package on
                // the next.
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    """
                ${activity.getString(R.string.app_name)}
                https://play.google.com/store/apps/details?id=${activity.packageName}
                """.trimIndent()
                )
                // Bắt đầu chia sẻ
                activity.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        "Share"
                    )
                )

                activity. postDelayedRefresh()
            }
        }
        // rate
        5 -> {
            val rate = p1 as View
            EventTracker.init()
            Log.d("EventTracking", "setting_rate_click")
            if (!activity.resultPending) {
                activity.resultPending = true // Ngăn chặn click nhiều lần
                Log.d("EventTracking", "rate_show: " + bundleOf("position" to "setting"))
                val ratingDialog = RatingDialog(activity)
                ratingDialog.listener = DialogAction(
                    activity, false, ratingDialog, 2
                )
                ratingDialog.show()
                // The listener is attached after show. On dismissal, the RATE flag in that
                // preferences file decides whether the rate entry is hidden. A missing key reads
                // as false, so the entry stays visible.
                ratingDialog.setOnDismissListener {
                    if (activity.getSharedPreferences("Rolling_Icon_SharePreference", Context.MODE_PRIVATE).getBoolean("RATE", false)) {
                        activity.binding.rateItem.visibility = View.GONE
                    }
                }
                activity. postDelayedRefresh()

            }
        }
        // PrivacyPolicy
        6 -> {
            val privacyPolicy = p1 as View
            EventTracker.init()
            Log.d("EventTracking", "setting_privacy_policy_click")
            if (!activity.resultPending) {
                activity.resultPending = true // Ngăn chặn click nhiều lần
                val browserIntent = Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/home")
                )
                activity.startActivity(browserIntent)
                activity. postDelayedRefresh()

            }
        }
        // FeedBack
        7 -> {
            val feedback = p1 as View
            EventTracker.init()
            Log.d("EventTracking", "setting_feedback_click")
            if (!activity.resultPending) {
                activity.resultPending = true // Ngăn chặn click nhiều lần
                // A new dialog is created on each accepted tap, and the resultPending check is
                // what stops a double tap from showing two.
                val dialogFeeBack = FeedbackDialog()
                dialogFeeBack.show(activity.supportFragmentManager, "dialogFeeBack")
                activity. postDelayedRefresh()
            }
        }
        // Back
        else -> {
            val back = p1  as View
            // Finishes the activity for the back tap and for any unlisted kind. This branch does
            // not read or set resultPending.
            activity.finish()
        }

        }
    }
}
