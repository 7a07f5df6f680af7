package actions

import android.app.Activity
import android.os.Bundle
import android.util.Log
import app.dialog.RatingDialog
import app.ratedialog.OnRatingListener
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Rating dialog listener (the rating part of ReviewPromptHandler): data is the screen, owner the
 * dialog.
 */
class DialogAction(val data: Any?, optional: Boolean, val owner: Any?, val kind: Int) : OnRatingListener {

    /**
     * Saves RATE before the in-app review flow is requested.
     */
    override fun onRatingSelected(rating: Int) {
        val bundle = Bundle().apply { putInt("rate_star", rating) }
        Log.d("EventTracking", "rate_submit: $bundle")
        val activity = data as Activity
        activity.getSharedPreferences("Rolling_Icon_SharePreference", Activity.MODE_PRIVATE)
            .edit().putBoolean("RATE", true).commit()
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                manager.launchReviewFlow(activity, task.result)
            }
        }
    }

    override fun onNotNow() {
        Log.d("EventTracking", "rate_not_now")
        (owner as RatingDialog).dismiss()
    }
}
