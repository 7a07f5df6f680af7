// Stand-in for com.google.android.gms:play-services-ads (not served by Maven Central): the view that holds a native ad's asset views.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View headlineView;

    public void setHeadlineView(View view) { headlineView = view; }

    public View getHeadlineView() { return headlineView; }

    private View bodyView;

    public void setBodyView(View view) { bodyView = view; }

    public View getBodyView() { return bodyView; }

    private View iconView;

    public void setIconView(View view) { iconView = view; }

    public View getIconView() { return iconView; }

    private View callToActionView;

    public void setCallToActionView(View view) { callToActionView = view; }

    public View getCallToActionView() { return callToActionView; }

    private View advertiserView;

    public void setAdvertiserView(View view) { advertiserView = view; }

    public View getAdvertiserView() { return advertiserView; }

    private View priceView;

    public void setPriceView(View view) { priceView = view; }

    public View getPriceView() { return priceView; }

    private View storeView;

    public void setStoreView(View view) { storeView = view; }

    public View getStoreView() { return storeView; }

    private View starRatingView;

    public void setStarRatingView(View view) { starRatingView = view; }

    public View getStarRatingView() { return starRatingView; }

    /**
     * Empty; the media view is not kept.
     */
    public void setMediaView(MediaView mediaView) {}

    /**
     * Empty here; in the SDK this registers the ad with the view for click and impression
     * tracking.
     */
    public void setNativeAd(NativeAd nativeAd) {}
}
