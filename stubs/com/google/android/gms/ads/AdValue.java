// Stand-in for com.google.android.gms:play-services-ads (not served by Maven Central): the value of a paid event (never sent: nothing fills).
package com.google.android.gms.ads;

public final class AdValue {
    private AdValue() {}

    public String getCurrencyCode() { return "USD"; }

    public int getPrecisionType() { return 0; }

    public long getValueMicros() { return 0L; }
}
