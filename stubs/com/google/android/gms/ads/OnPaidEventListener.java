// Stand-in for com.google.android.gms:play-services-ads (not served by Maven Central): paid event listener.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
