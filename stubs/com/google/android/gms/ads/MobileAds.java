// Stand-in for com.google.android.gms:play-services-ads (not served by Maven Central): SDK start-up; completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) listener.onInitializationComplete(Collections::emptyMap);
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {}
}
