// Stand-in for com.google.android.gms:play-services-ads (not served by Maven Central): start-up state of the mediation adapters.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
