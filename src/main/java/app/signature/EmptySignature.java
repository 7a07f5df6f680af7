/*
 * A Glide cache key that adds nothing to the disk cache key. One shared INSTANCE serves every use.
 */
package app.signature;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {

    public static final EmptySignature INSTANCE;

    static {
        INSTANCE = new EmptySignature();
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }

    @Override
    public final void updateDiskCacheKey(final MessageDigest messageDigest) {
    }
}
