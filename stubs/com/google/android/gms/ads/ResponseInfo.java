// Stand-in for com.google.android.gms:play-services-ads (not served by Maven Central): response details of a served ad.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private ResponseInfo() {}

    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return null; }
}
