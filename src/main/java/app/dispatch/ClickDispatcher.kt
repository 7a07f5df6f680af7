/*
 * A single View.OnClickListener whose integer kind picks, at click time, which handler runs
 * against the object held in target. Each branch casts target to its own type, so a mismatched
 * pair throws ClassCastException only when the view is tapped. Kind 0 builds a "more" popup beside
 * the photo detail screen's ivMore button, and its rows get PhotoDetailMenuClickListener instances
 * with per-row codes. Kinds 1 to 8 pass the tapped view on to static methods of ad, login and date
 * picker library classes. The remaining kinds finish screens, retry connectivity, open the
 * editor's text style panel or act on text field controllers.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import appresume.WelcomeBackManager
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.bytedance.sdk.openadsdk.activity.single.TTWebsiteActivity
import com.bytedance.sdk.openadsdk.common.eum
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.ui.gallery.PhotoDetailHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.native_full.HatakiNativeFullActivity
import com.raldalio.zoomcamera.camerahd.ui.no_internet.HatakiNoInternetActivity
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.splash.HatakiSplashActivity
import com.raldalio.zoomcamera.camerahd.ui.welcome.HatakiWelcomeBackActivity
import com.raldalio.zoomcamera.camerahd.utils.CheckInternet
import com.facebook.internal.WebDialog
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.widget.ToolTipPopup
import app.editor.listener.TextStyleFragment
import fragmentext.removeFragment
import textfield.ActionController
import textfield.ClearInputController
import textfield.PasswordToggleController
import viewext.visible

// Click listener that dispatches on [kind] to the handler for [target].
class ClickDispatcher(
    val target: Any?,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind outside 0 to 14, including negative values, falls to the welcome-back branch at
        // the end.
        when (kind) {
            0 -> {
                // More button — show popup
                val activity = target as PhotoDetailHatakiActivity
                // Only a "VIDEO" item gets the two-row menu. Any other type, or a null mediaItem
                // (the safe call yields null, which is not equal to "VIDEO"), gets the three-row
                // photo menu.
                if (activity.mediaItem?.type == "VIDEO") {
                    val popupView = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                        .let { it as LayoutInflater }
                        .inflate(R.layout.pop_up_more_detail_small_hataki, null)
                    // The popup is not laid out before it is shown, so measuredWidth stays 0 until
                    // the UNSPECIFIED measure below runs; the offset needs that width.
                    val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                    // Measure popup view
                    popupView.measure(
                        android.view.View.MeasureSpec.UNSPECIFIED,
                        android.view.View.MeasureSpec.UNSPECIFIED
                    )
                    // Calculate width
                    val popupWidth = popupView.measuredWidth
                    val location = IntArray(2)
                    activity.binding.ivMore.getLocationOnScreen(location)
                    val x = location[0]
                    val y = location[1]
                    val density = activity.resources.displayMetrics.density
                    // Right edge 35dp past the button, 60dp up
                    val offsetX = -popupWidth + (35 * density + .5f).toInt()
                    // Example: with density 2.0, popupWidth 300, and the button at x 900 and y
                    // 400, offsetX is -300 + 70 = -230, so the popup's left edge is at 670 and its
                    // right edge is at 970. offsetY is 400 - 120 = 280, and y is already included
                    // in it.
                    val offsetY = y - (60 * density + .5f).toInt()
                    // With NO_GRAVITY the two values are absolute coordinates; the anchor view
                    // only supplies the window to show in.
                    popupWindow.showAtLocation(activity.binding.ivMore, Gravity.NO_GRAVITY,
                        x + offsetX,
                        offsetY
                    )
                    // A tap on the popup's background closes it; the row listeners set below
                    // handle taps on their own rows.
                    popupView.setOnClickListener { popupWindow.dismiss() }

                    val tvSmallRename = popupView.findViewById<TextView>(R.id.tvRenameSmall)
                    val tvDetailsSmall = popupView.findViewById<TextView>(R.id.tvDetailsSmall)

                    // The video menu uses codes 0 and 1 and the photo menu uses 2, 3 and 4, so the
                    // listener can tell the tapped row from its code alone.
                    tvSmallRename.setOnClickListener(PhotoDetailMenuClickListener(popupWindow, activity, 0))
                    tvDetailsSmall.setOnClickListener(PhotoDetailMenuClickListener(popupWindow, activity, 1))

                }else {
                    val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val popupView = inflater.inflate(R.layout.pop_up_more_detail_hataki, null)

                    val popupWindow = PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true
                    )

                    // Measure popup view
                    popupView.measure(
                        android.view.View.MeasureSpec.UNSPECIFIED,
                        android.view.View.MeasureSpec.UNSPECIFIED
                    )

                    // Calculate width
                    val popupWidth = popupView.measuredWidth

                    // Get button location
                    val location = IntArray(2)
                    activity.binding.ivMore.getLocationOnScreen(location)
                    val x = location[0]
                    val y = location[1]

                    val density = activity.resources.displayMetrics.density
                    // Right edge 35dp past the button, 100dp up
                    val offsetX = -popupWidth + (35 * density + .5f).toInt()
                    // The three-row menu is lifted 100dp rather than 60dp; for example, at density
                    // 3.0 it starts 300px above the button's top.
                    val offsetY = y - (100 * density + .5f).toInt()

                    popupWindow.showAtLocation(
                        activity.binding.ivMore,
                        Gravity.NO_GRAVITY,
                        x + offsetX,
                        offsetY
                    )

                    popupView.setOnClickListener {
                        popupWindow.dismiss()
                    }

                    val tvRename = popupView.findViewById<TextView>(R.id.tvRename)
                    val tvSetAsWallpaper = popupView.findViewById<TextView>(R.id.tvSetAsWallpaper)
                    val tvDetails = popupView.findViewById<TextView>(R.id.tvDetails)

                    // Bind click listeners
                    tvRename.setOnClickListener(PhotoDetailMenuClickListener(popupWindow, activity, 2))
                    tvSetAsWallpaper.setOnClickListener(PhotoDetailMenuClickListener(popupWindow, activity, 3))
                    tvDetails.setOnClickListener(PhotoDetailMenuClickListener(popupWindow, activity, 4))
                }
            }

            // AppLovin
            1 -> MaxNativeAdView.b(target as MaxNativeAd, view)

            // Pangle
            2 -> TTWebsiteActivity.a(target as TTWebsiteActivity, view)
            // Kinds 1 to 8 only forward the view to a static method on the target's own class, so
            // the receiver is passed explicitly as the first argument.
            3 -> eum.a(target as eum, view)

            // Fb
            4 -> WebDialog.c(target as WebDialog, view)
            5 -> DeviceAuthDialog.i(target as DeviceAuthDialog, view)
            6 -> ToolTipPopup.b(target as ToolTipPopup, view)

            // Material date picker
            7 -> {
                // This branch ignores the tapped view and calls a no-argument method on the picker
                // object.
                val dialog = target as com.google.android.material.datepicker.s_2
                dialog.g()
            }

            // Vungle
            8 -> com.vungle.ads.internal.ui.view.l_2.a(target as com.vungle.ads.internal.ui.view.l_2, view)
            9 -> {
                // Native Full dismiss
                val activity = target as HatakiNativeFullActivity
                // The result is set before finish() because a result set after finishing is not
                // delivered to the caller.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            10 -> {
                // No Internet - check connection
                val activity = target as HatakiNoInternetActivity
                // When online the app restarts at the splash screen; otherwise Wi-Fi settings
                // open, and this screen stays to check again on return.
                if (CheckInternet.haveNetworkConnection(activity)) {
                    // finishAffinity() removes this task's activities, so pressing back from the
                    // restarted splash does not return to this screen or the screens beneath it.
                    activity.startActivity(Intent(activity, HatakiSplashActivity::class.java))
                    activity.finishAffinity()
                } else {
                    // The activity is not finished here, so it is still on screen when the user
                    // comes back from settings.
                    activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
            }
            11 -> {
                val activity = target as PhotoEditHatakiActivity
                // The selection is cleared before the busy check, so it is cleared even when the
                // rest of this branch is skipped.
                activity.binding.editorView.clearSelection()
                // This is read before any removal, so the check further down sees the fragment
                // that was in the container at click time.
                val currentFragment = activity.supportFragmentManager.findFragmentById(R.id.layoutContainer)

                activity.apply {
                    // While a save, load or other processing is running, return@apply leaves the
                    // lambda, and because nothing follows it the click ends here.
                    if (isProcessing || binding.layoutLoading.visibility == View.VISIBLE || binding.layoutSaving.visibility == View.VISIBLE) {
                        return@apply
                    }
                    // Every fragment except a TextStyleFragment is removed, so an open style panel
                    // survives and other panels close.
                    for (fm in supportFragmentManager.fragments) {
                        if (fm !is TextStyleFragment) {
                            removeFragment(activity, fm)
                        }
                    }
                    // A new panel is added only when the container does not already hold a
                    // TextStyleFragment, so repeated taps do not stack duplicates.
                    if (currentFragment == null || currentFragment !is TextStyleFragment) {
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.add(R.id.layoutContainer, TextStyleFragment(), "MenuImageFragment")
                        transaction.commit()
                    }
                    // The menu layout is shown both when a panel was just added and when one
                    // already existed.
                    binding.layoutMenu.visible()
                }
            }
            12 -> {
                val controller = target as ClearInputController
                // If the controller has no input field, the click does nothing.
                val field = controller.input ?: return
                field.text?.clear()
                // notifyCleared() runs even when the field's text was null.
                controller.notifyCleared()
            }
            13 -> (target as ActionController).handleClick()
            14 -> {
                val controller = target as PasswordToggleController
                val field = controller.input ?: return

                // The cursor position is saved before the toggle so it can be restored afterwards;
                // it is -1 when the field has no selection, hence the check below.
                val selection = field.selectionEnd
                // A masked field is shown as plain text. Any other state, including a custom
                // transformation method, becomes masked.
                if (field.transformationMethod is PasswordTransformationMethod) {
                    field.transformationMethod = null
                } else {
                    field.transformationMethod = PasswordTransformationMethod.getInstance()
                }

                if (selection >= 0) {
                    field.setSelection(selection)
                }
                // refresh() runs after the transformation method changes, so the controller sees
                // the new state.
                controller.refresh()
            }
            // Welcome back dismiss - HatakiWelcomeBackActivity
            else -> {
                // This branch also catches every kind above 14 and every negative kind; the log
                // line is written before the screen closes.
                val activity = target as HatakiWelcomeBackActivity
                Log.d(WelcomeBackManager.TAG, "Will dismiss HatakiWelcomeBackActivity")
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }
}
