/*
 * Loads a mediated banner by passing the configuration's bid response to the banner's load call.
 * Before loading, any non-empty watermark is copied into the banner's ad config.
 */
package app.ads3;

import android.text.TextUtils;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.vungle.ads.b2_2;

import mediation.BannerAdBase;
import sdk.SdkProvider;

public class VungleBannerLoader extends BannerAdBase {
    public VungleBannerLoader(MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback, SdkProvider sdkProvider) {
        super(mediationAdLoadCallback, sdkProvider);
    }

    @Override
    public final void loadAd(b2_2 bannerAd, MediationBannerAdConfiguration mediationBannerAdConfiguration) {
        String bidResponse = mediationBannerAdConfiguration.getBidResponse();
        String watermark = mediationBannerAdConfiguration.getWatermark();
        // isEmpty treats null and "" alike, so either leaves the existing watermark setting
        // unchanged.
        if (!TextUtils.isEmpty(watermark)) {
            bannerAd.getAdConfig().setWatermark(watermark);
        }
        // The bid response is passed exactly as the configuration supplied it.
        bannerAd.load(bidResponse);
    }
}
