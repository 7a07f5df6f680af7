/*
 * Only onShowStateChanged must be implemented; onAdImpression and onLoadFailed default to no-ops.
 */
package ads.nativead

interface NativeAdCallback {
    fun onShowStateChanged(isShown: Boolean)

    fun onAdImpression() {}

    fun onLoadFailed() {}
}
