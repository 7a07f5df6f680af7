// Stand-in for com.google.android.gms:play-services-ads (not served by Maven Central): global request settings.
package com.google.android.gms.ads;

import java.util.List;

public final class RequestConfiguration {
    private RequestConfiguration() {}

    public static final class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) { return this; }

        public RequestConfiguration build() { return new RequestConfiguration(); }
    }
}
