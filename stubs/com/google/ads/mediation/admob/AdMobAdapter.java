// Stand-in for com.google.android.gms:play-services-ads (not served by Maven Central): the AdMob adapter class, used as the key of network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {}
}
