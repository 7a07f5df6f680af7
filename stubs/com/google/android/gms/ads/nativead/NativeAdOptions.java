// Stand-in for com.google.android.gms:play-services-ads (not served by Maven Central): native ad options.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    private NativeAdOptions() {}

    public static final class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) { return this; }

        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
