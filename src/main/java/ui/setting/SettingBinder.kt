/*
 * Turns the settings screen layout into a SettingHatakiBinding by inflating it and checking, in a
 * fixed order, that each expected child view exists. A single id variable tracks which view is
 * being checked. The do-while(false) block lets any failed lookup break straight to the code that
 * names that id in an exception. Views the screen needs later are kept in locals and passed to the
 * binding, while the rest are only checked for presence. The companion exposes one shared instance
 * for callers.
 */
package ui.setting

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldalio.zoomcamera.camerahd.R
import androidx.viewbinding.ViewBindings
import ui.binding.SettingHatakiBinding
import com.google.android.material.card.MaterialCardView

// Inflates the settings layout and binds it, failing on the first required view that is missing
class SettingBinder : (LayoutInflater) -> SettingHatakiBinding {

    /**
     * Returns a binding only when every lookup succeeds; otherwise it throws, so callers never get
     * a partly filled binding.
     */
    override fun invoke(inflater: LayoutInflater): SettingHatakiBinding {
        // Inflating with a null parent and attachToRoot false returns the layout's own root view,
        // unattached to any parent.
        val view = inflater.inflate(R.layout.activity_setting_hataki, null, false)
        // Id of the view being checked; named in the error if it is missing
        var id = R.id.ctlClickLanguage
        // The body runs at most once, and break is its only early exit. The return is the only way
        // out that skips the throw below.
        do {
            // Each step stores the id before looking it up, so when a lookup yields null the id
            // still holds the missing view's id for the message. Checks like this one keep
            // nothing. If the view exists with another type, the cast throws ClassCastException
            // instead of breaking.
            if (ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? == null) break
            id = R.id.ctlClickResolution
            if (ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? == null) break
            id = R.id.cvFeedback
            // The elvis break both checks and keeps the view, so cvFeedback is non-null from here
            // on.
            val cvFeedback = ViewBindings.findChildViewById<View>(view, id) as MaterialCardView? ?: break
            id = R.id.cvLanguage
            val cvLanguage = ViewBindings.findChildViewById<View>(view, id) as MaterialCardView? ?: break
            id = R.id.cvPrivacyPolicy
            val cvPrivacyPolicy = ViewBindings.findChildViewById<View>(view, id) as MaterialCardView? ?: break
            id = R.id.cvRate
            val cvRate = ViewBindings.findChildViewById<View>(view, id) as MaterialCardView? ?: break
            id = R.id.cvResolution
            val cvResolution = ViewBindings.findChildViewById<View>(view, id) as MaterialCardView? ?: break
            id = R.id.cvShare
            val cvShare = ViewBindings.findChildViewById<View>(view, id) as MaterialCardView? ?: break
            id = R.id.fr_ad_bottom
            val frAdBottom = ViewBindings.findChildViewById<View>(view, id) as FrameLayout? ?: break
            id = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? ?: break
            id = R.id.ivFeedback
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? == null) break
            id = R.id.ivHD
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? == null) break
            id = R.id.ivLanguage
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? == null) break
            id = R.id.ivNextFeedback
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? == null) break
            id = R.id.ivNextLanguage
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? == null) break
            id = R.id.ivNextPrivacyPolicy
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? == null) break
            id = R.id.ivNextResolution
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? == null) break
            id = R.id.ivPrivacyPolicy
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? == null) break
            id = R.id.ivRate
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? == null) break
            id = R.id.ivShare
            if (ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? == null) break
            // The root is cast, not looked up. A layout root that is not a ConstraintLayout throws
            // ClassCastException here instead of the missing-view error.
            val rootView = view as ConstraintLayout
            id = R.id.tvAppName
            if (ViewBindings.findChildViewById<View>(view, id) as TextView? == null) break
            id = R.id.tvCamera
            if (ViewBindings.findChildViewById<View>(view, id) as TextView? == null) break
            id = R.id.tvFeedback
            if (ViewBindings.findChildViewById<View>(view, id) as TextView? == null) break
            id = R.id.tvGeneral
            if (ViewBindings.findChildViewById<View>(view, id) as TextView? == null) break
            id = R.id.tvItemLanguage
            val tvItemLanguage = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: break
            id = R.id.tvItemResolution
            val tvItemResolution = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: break
            id = R.id.tvLanguage
            if (ViewBindings.findChildViewById<View>(view, id) as TextView? == null) break
            id = R.id.tvOther
            if (ViewBindings.findChildViewById<View>(view, id) as TextView? == null) break
            id = R.id.tvPrivacyPolicy
            if (ViewBindings.findChildViewById<View>(view, id) as TextView? == null) break
            id = R.id.tvRate
            if (ViewBindings.findChildViewById<View>(view, id) as TextView? == null) break
            id = R.id.tvResolution
            if (ViewBindings.findChildViewById<View>(view, id) as TextView? == null) break
            id = R.id.tvSettings
            if (ViewBindings.findChildViewById<View>(view, id) as TextView? == null) break
            id = R.id.tvShare
            if (ViewBindings.findChildViewById<View>(view, id) as TextView? == null) break
            id = R.id.tvVersionsContent
            val tvVersionsContent = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: break
            // Arguments are positional and must follow the constructor's order: the root first,
            // then the kept views in the order they were found.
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
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message names the exact view, for example one ending in id/ivBack.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        @JvmField
        val INFLATER = SettingBinder()
    }
}
