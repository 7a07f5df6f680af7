package install.referrer.util;

/**
 * The constant the referrer service's stub and proxy read before each parcel; it holds nothing else.
 */
public final class ReferrerConstants {
    public static final int DEFAULT_INT = 0;
}
