package com.raldalio.zoomcamera.camerahd.ads.model

import androidx.annotation.Keep
import config.DoneButtonPosition

/**
 * Remote settings of the first-open language and intro screens (defaults here).
 */
@Keep
data class LanguageScreenConfig(
    val isShowTranslatingPopUp: Boolean = true,
    val translatingLoadingSecond: Int = 2,
    val doneButtonShowAfterSecond: Int = 1,
    val doneButtonPosition: DoneButtonPosition = DoneButtonPosition.RIGHT,
    val canSwipeNativeFullAd: Boolean = false,
)
