package ui.setting

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.app.view.ViewLookup
import ui.binding.SettingHatakiBinding
import com.google.android.material.card.MaterialCardView

// Inflates the settings layout and binds it, failing on the first required view that is missing
class SettingBinder : (LayoutInflater) -> SettingHatakiBinding {

    override fun invoke(inflater: LayoutInflater): SettingHatakiBinding {
        // Passing a null root with attachToRoot false returns the inflated view unattached. Its
        // layout_* attributes are not applied against any parent.
        val view = inflater.inflate(R.layout.activity_setting_hataki, null, false)
        // Id of the view being checked; named in the error if it is missing
        var id = R.id.ctlClickLanguage
        // This loop body runs once. Any break skips the return and reaches the throw below.
        do {
            // Views checked with == null are only required to exist and are not kept in the
            // binding.
            if (ViewLookup.findChildView(id, view) as ConstraintLayout? == null) break
            id = R.id.ctlClickResolution
            if (ViewLookup.findChildView(id, view) as ConstraintLayout? == null) break
            id = R.id.cvFeedback
            val cvFeedback = ViewLookup.findChildView(id, view) as MaterialCardView? ?: break
            id = R.id.cvLanguage
            val cvLanguage = ViewLookup.findChildView(id, view) as MaterialCardView? ?: break
            id = R.id.cvPrivacyPolicy
            val cvPrivacyPolicy = ViewLookup.findChildView(id, view) as MaterialCardView? ?: break
            id = R.id.cvRate
            val cvRate = ViewLookup.findChildView(id, view) as MaterialCardView? ?: break
            id = R.id.cvResolution
            val cvResolution = ViewLookup.findChildView(id, view) as MaterialCardView? ?: break
            id = R.id.cvShare
            val cvShare = ViewLookup.findChildView(id, view) as MaterialCardView? ?: break
            id = R.id.fr_ad_bottom
            val frAdBottom = ViewLookup.findChildView(id, view) as FrameLayout? ?: break
            id = R.id.ivBack
            val ivBack = ViewLookup.findChildView(id, view) as AppCompatImageView? ?: break
            id = R.id.ivFeedback
            if (ViewLookup.findChildView(id, view) as AppCompatImageView? == null) break
            id = R.id.ivHD
            if (ViewLookup.findChildView(id, view) as AppCompatImageView? == null) break
            id = R.id.ivLanguage
            if (ViewLookup.findChildView(id, view) as AppCompatImageView? == null) break
            id = R.id.ivNextFeedback
            if (ViewLookup.findChildView(id, view) as AppCompatImageView? == null) break
            id = R.id.ivNextLanguage
            if (ViewLookup.findChildView(id, view) as AppCompatImageView? == null) break
            id = R.id.ivNextPrivacyPolicy
            if (ViewLookup.findChildView(id, view) as AppCompatImageView? == null) break
            id = R.id.ivNextResolution
            if (ViewLookup.findChildView(id, view) as AppCompatImageView? == null) break
            id = R.id.ivPrivacyPolicy
            if (ViewLookup.findChildView(id, view) as AppCompatImageView? == null) break
            id = R.id.ivRate
            if (ViewLookup.findChildView(id, view) as AppCompatImageView? == null) break
            id = R.id.ivShare
            if (ViewLookup.findChildView(id, view) as AppCompatImageView? == null) break
            // This cast throws ClassCastException, not the NullPointerException below, if the
            // layout root is not a ConstraintLayout.
            val rootView = view as ConstraintLayout
            id = R.id.tvAppName
            if (ViewLookup.findChildView(id, view) as TextView? == null) break
            id = R.id.tvCamera
            if (ViewLookup.findChildView(id, view) as TextView? == null) break
            id = R.id.tvFeedback
            if (ViewLookup.findChildView(id, view) as TextView? == null) break
            id = R.id.tvGeneral
            if (ViewLookup.findChildView(id, view) as TextView? == null) break
            id = R.id.tvItemLanguage
            val tvItemLanguage = ViewLookup.findChildView(id, view) as TextView? ?: break
            id = R.id.tvItemResolution
            val tvItemResolution = ViewLookup.findChildView(id, view) as TextView? ?: break
            id = R.id.tvLanguage
            if (ViewLookup.findChildView(id, view) as TextView? == null) break
            id = R.id.tvOther
            if (ViewLookup.findChildView(id, view) as TextView? == null) break
            id = R.id.tvPrivacyPolicy
            if (ViewLookup.findChildView(id, view) as TextView? == null) break
            id = R.id.tvRate
            if (ViewLookup.findChildView(id, view) as TextView? == null) break
            id = R.id.tvResolution
            if (ViewLookup.findChildView(id, view) as TextView? == null) break
            id = R.id.tvSettings
            if (ViewLookup.findChildView(id, view) as TextView? == null) break
            id = R.id.tvShare
            if (ViewLookup.findChildView(id, view) as TextView? == null) break
            id = R.id.tvVersionsContent
            val tvVersionsContent = ViewLookup.findChildView(id, view) as TextView? ?: break
            // Arguments are positional and must stay in the order of the SettingHatakiBinding
            // constructor: the root, then eleven child views.
            return SettingHatakiBinding(
                rootView,
                cvFeedback,
                cvLanguage,
                cvPrivacyPolicy,
                cvRate,
                cvResolution,
                cvShare,
                frAdBottom,
                ivBack,
                tvItemLanguage,
                tvItemResolution,
                tvVersionsContent
            )
        } while (false)
        // getResourceName returns the full "package:type/entry" form, so the message names the
        // view, e.g. ending in ":id/cvRate".
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * SettingBinder keeps no state between calls, so this single instance can serve every
         * inflation.
         */
        val INFLATER = SettingBinder()
    }
}
