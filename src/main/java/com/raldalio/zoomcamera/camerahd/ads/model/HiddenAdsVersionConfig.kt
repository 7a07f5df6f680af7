/*
 * Holds a list of version strings that defaults to empty, and @Keep stops shrinkers from renaming
 * it.
 */
package com.raldalio.zoomcamera.camerahd.ads.model

import androidx.annotation.Keep

@Keep
data class HiddenAdsVersionConfig(val versions: List<String> = emptyList()) {
}
