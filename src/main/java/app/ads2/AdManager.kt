package app.ads2

import app.consent.ConsentManager
import com.raldalio.zoomcamera.camerahd.ads.model.LanguageScreenConfig

/**
 * Remote ad flags. No remote values are fetched, so every flag keeps its default: "is_disable_*"
 * keys read true when that ad may load and show, and default to false (no ad).
 */
object AdManager {
    @JvmField
    val instance: AdManager = this

    private val remoteBooleans = emptyMap<String, Boolean>()

    @JvmStatic
    fun getBoolean(key: String): Boolean = remoteBooleans[key] ?: false

    /**
     * Ads may be requested once the consent state allows it.
     */
    @JvmStatic
    fun canShowAds(): Boolean = ConsentManager.instance?.consentInformation?.canRequestAds() == true

    @JvmStatic
    fun isNativeFullAdActive(): Boolean = false

    @JvmStatic
    fun screenConfig(): LanguageScreenConfig = LanguageScreenConfig()
}
