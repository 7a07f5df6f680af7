/*
 * Settings screen that labels the saved language, the saved photo resolution and the version, and
 * gives each row a SettingClickHandler with its own numeric kind. onBeforeLayout tracks the screen
 * view, registers the permission callback and fills in the language label. initViews wires the
 * rows, and onAfterLayout requests the banner ad. onResume refreshes whatever may change while the
 * user is away: it clears resultPending, reapplies the saved locale, hides the rate row once a
 * rating flag is stored, and recomputes the resolution label from freshly read supported sizes.
 */
package com.raldalio.zoomcamera.camerahd.ui.setting;

import com.raldalio.zoomcamera.camerahd.ui.camera.CameraHatakiActivity;
import android.util.Log;
import android.util.Size;
import android.view.View;

import app.ads2.AppAdManager;

import app.ui.BaseActivity;

import ui.binding.SettingHatakiBinding;


import app.camera.EventTracker;
import app.camera.RollingIconUtilsKt;

import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContracts;
import com.raldalio.zoomcamera.camerahd.R;
import com.raldalio.zoomcamera.camerahd.utils.ExtensionViewKt;

import java.util.Collections;

import model.PhotoSize;

import app.camera4.AspectRatio;

import ui.setting.SettingBinder;
import ui.setting.SettingClickHandler;

import app.util.ViewUtils;
import app.language.LocaleHelper;
import extensions.ExtensionsKt;

import java.util.Iterator;
import java.util.List;

public final class SettingHatakiActivity extends BaseActivity<SettingHatakiBinding> {

    public SettingHatakiActivity() {
        super(SettingBinder.INFLATER);
        AspectRatio ratio = AspectRatio.RATIO_1_1;
    }

    /**
     * This is set to false on each resume and again one second after postDelayedRefresh is called.
     */
    public boolean resultPending;
    /**
     * It starts empty rather than null, so the size search never sees null before the first resume
     * refills it.
     */
    public List<Size> supportedSizes = Collections.emptyList();

    @Override
    public void onBeforeLayout() {
        EventTracker.trackScreen();
        Log.d("EventTracking", "setting_view");

        // The camera opens only when every requested permission was granted. A single false value
        // shows the denial dialog instead, and an empty result counts as granted.
        registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            if (!result.containsValue(false)) {
                startActivity(new Intent(this, CameraHatakiActivity.class));
            } else {
                ViewUtils.showPermissionDeniedDialog(this);
            }
        });
        // The code is stored under KEY_LANGUAGE in the "data" preferences. A missing key gives "",
        // which falls through to English.
        android.content.SharedPreferences prefs = getSharedPreferences("data", android.content.Context.MODE_PRIVATE);
        String lan = prefs.getString("KEY_LANGUAGE", "");
        String language = "English";
        if (lan != null) {
            // Codes that are not listed, including "", reach default and show English. For
            // example, "de" shows German.
            switch (lan) {
                case "en":
                default:
                    language = "English";
                    break;
                case "de":
                    language = "German";
                    break;
                case "hi":
                    language = "Hindi";
                    break;
                case "fr":
                    language = "French";
                    break;
                case "pt":
                    language = "Portuguese";
                    break;
                case "ko":
                    language = "Korea";
                    break;
                case "ja":
                    language = "Japanese";
                    break;
                case "es":
                    language = "Spanish";
                    break;
            }
        }
        ((SettingHatakiBinding) getBinding()).languageText.setText(language);
    }

    @Override
    public void initViews() {
        SettingHatakiBinding binding = (SettingHatakiBinding) getBinding();
        // Each row passes its own kind number, and SettingClickHandler decides what each number
        // does.
        ExtensionViewKt.tap(binding.backButton, new SettingClickHandler(this, 8));
        ExtensionViewKt.tap(binding.resolutionItem, new SettingClickHandler(this, 2));
        ExtensionViewKt.tap(binding.shareItem, new SettingClickHandler(this, 4));
        ExtensionViewKt.tap(binding.rateItem, new SettingClickHandler(this, 5));
        ExtensionViewKt.tap(binding.languageItem, new SettingClickHandler(this, 3));
        ExtensionViewKt.tap(binding.feedbackItem, new SettingClickHandler(this, 7));
        ExtensionViewKt.tap(binding.policyItem, new SettingClickHandler(this, 6));
        binding.versionText.setText(getString(R.string.version_format, "1.0.17"));
    }

    @Override
    public void onAfterLayout() {
        loadAds();
    }

    public void loadAds() {
        AppAdManager.showBannerAd(this, ((SettingHatakiBinding) getBinding()).adContainer);
    }

    @Override
    public void onResume() {
        super.onResume();
        resultPending = false;
        // The locale is reapplied on each resume, so a language saved while the user was away
        // takes effect when this screen returns.
        LocaleHelper.applySavedLocale(this);
        android.content.SharedPreferences sharedPreferences = getSharedPreferences("Rolling_Icon_SharePreference", android.content.Context.MODE_PRIVATE);
        // Once RATE is true in Rolling_Icon_SharePreference the rate row is hidden. Nothing here
        // sets the row back to visible.
        boolean rateSaved = sharedPreferences.getBoolean("RATE", false);
        if (rateSaved) {
            ((SettingHatakiBinding) getBinding()).rateItem.setVisibility(View.GONE);
        }
        final AspectRatio ratio = AspectRatio.RATIO_1_1;
        RollingIconUtilsKt.getSavedRatio(this);
        // This is refreshed before the label is computed, because the largest-size search below
        // reads it.
        supportedSizes = ExtensionsKt.getSupportedSizes(this);
        PhotoSize savedRatio = RollingIconUtilsKt.getSavedPhotoResolution(this);
        int targetW = savedRatio.getWidth();
        int targetH = savedRatio.getHeight();
        // A saved 1920 x 1080 is shown as the largest supported size by area
        if (targetW == 1920 && targetH == 1080) {
            // A linear scan keeps the largest width times height, and the strict less-than keeps
            // the first of several equal areas. For example, sizes 1280x720 (921,600) and
            // 4000x3000 (12,000,000) give 4000 x 3000.
            Object maxSize = null;
            Iterator iterator = ((Iterable) supportedSizes).iterator();
            // An empty list leaves maxSize null, which becomes 0 x 0 below. A list with one entry
            // returns that entry without any comparison.
            if (iterator.hasNext()) {
                maxSize = iterator.next();
                if (iterator.hasNext()) {
                    Size first = (Size) maxSize;
                    int maxArea = first.getWidth() * first.getHeight();
                    do {
                        Object next = iterator.next();
                        Size current = (Size) next;
                        int area = current.getWidth() * current.getHeight();
                        if (maxArea < area) {
                            maxSize = next;
                            maxArea = area;
                        }
                    } while (iterator.hasNext());
                }
            }
            Size maxCurrentRatio = (Size) maxSize;
            // Only the label uses this substituted size; the saved resolution itself is not
            // rewritten here.
            savedRatio = new PhotoSize(
                    maxCurrentRatio != null ? maxCurrentRatio.getWidth() : 0,
                    maxCurrentRatio != null ? maxCurrentRatio.getHeight() : 0
            );
        }
        ((SettingHatakiBinding) getBinding()).resolutionText.setText(savedRatio.getWidth() + " x " + savedRatio.getHeight());
    }

    /**
     * This clears resultPending one second after the call, posted on the root view so it runs on
     * the UI thread. A resume in between clears it sooner.
     */
    public void postDelayedRefresh() {
        View decor = ((SettingHatakiBinding) getBinding()).rootView;
        decor.postDelayed(() -> resultPending = false, 1000L);
    }
}
