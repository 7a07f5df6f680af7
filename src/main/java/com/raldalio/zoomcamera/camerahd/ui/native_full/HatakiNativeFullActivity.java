/*
 * Full-screen activity that shows the shared preview native ad from AppAdManager. It closes itself
 * with RESULT_OK when the close button is tapped or when no ad is stored. The ad is read and shown
 * again on each resume, not only when the screen is first created.
 */
package com.raldalio.zoomcamera.camerahd.ui.native_full;

import app.ads2.AppAdManager;

import app.ui.BaseActivity;

import binding.NativeFullBinding;

import com.raldalio.zoomcamera.camerahd.R;

import ads.nativead.NativeAdController;

import nativefull.NativeFullBinder;

public final class HatakiNativeFullActivity extends BaseActivity<NativeFullBinding> {

    public HatakiNativeFullActivity() {
        super(NativeFullBinder.INFLATER);
    }

    @Override
    public void onBeforeLayout() {
        NativeFullBinding binding = getBinding();
        // Close: RESULT_OK before finish (ported from ClickDispatcher kind 9).
        binding.closeButton.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is read from a static field on each resume, so an ad stored there after this screen
        // opened is still picked up.
        NativeAdController nativeAd =
                AppAdManager.previewNativeAd;

        // With no ad there is nothing to show, so the screen closes with the same RESULT_OK result
        // that the close button gives.
        if (nativeAd == null) {
            setResult(RESULT_OK);
            finish();
            return;
        }

        // The ad is placed in adContainer using the large-button-top layout.
        nativeAd.show(
                this,
                R.layout.layout_native_ad_large_button_top,
                getBinding().adContainer,
                false
        );
    }
}
