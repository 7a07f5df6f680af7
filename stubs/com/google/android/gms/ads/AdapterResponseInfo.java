// Stand-in for com.google.android.gms:play-services-ads (not served by Maven Central): the mediation adapter that served an ad.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    private AdapterResponseInfo() {}
}
