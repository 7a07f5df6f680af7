/*
 * Mutable holder pairing an advertising identifier with a limit-ad-tracking flag; the getters and
 * setters read and write the two fields directly, with no validation.
 */
package app.advertising;

public final class AdvertisingInfo {
    private String advertisingId;
    private boolean limitAdTracking;

    public final String getAdvertisingId() {
        return this.advertisingId;
    }

    public final boolean getLimitAdTracking() {
        return this.limitAdTracking;
    }

    public final void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public final void setLimitAdTracking(boolean limitAdTracking) {
        this.limitAdTracking = limitAdTracking;
    }
}
