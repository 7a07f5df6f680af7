/*
 * Stages of an interstitial ad, from NOT_LOAD through SHOWN or FAIL_TO_LOAD.
 */
package ads.interstitial

enum class AdLoadState { NOT_LOAD, LOADING, LOADED, SHOWING, SHOWN, FAIL_TO_LOAD }
