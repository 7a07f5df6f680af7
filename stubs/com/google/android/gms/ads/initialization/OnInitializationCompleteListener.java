// Stand-in for com.google.android.gms:play-services-ads (not served by Maven Central): start-up callback.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
