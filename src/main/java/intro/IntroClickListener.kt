package intro

import android.view.View
import com.raldalio.zoomcamera.camerahd.ui.intro.HatakiIntroActivity

/**
 * "Next" buttons of the intro: kind 0 the top one, 1 the bottom one; both advance a page.
 */
class IntroClickListener(
    private val activity: HatakiIntroActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.goToNextPage()
    }
}
