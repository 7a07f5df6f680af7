/*
 * A Glide cache key pairing an int with another Key, so the same inner key with different ints
 * caches separately.
 */
package app.signature;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

public final class IntKeyPair implements Key {

    public final int size;

    public final Key key;

    public IntKeyPair(final int n, final Key f_2) {
        this.size = n;
        this.key = f_2;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof IntKeyPair) {
            final IntKeyPair intKeyPair = (IntKeyPair) o;
            // Equal only when both the int and the inner key match. The inner key's own equals
            // decides the second part.
            return this.size == intKeyPair.size && this.key.equals(intKeyPair.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the inner key's hash with the int, in line with equals, so equal pairs hash
        // alike.
        return Util.hashCode(this.key, this.size);
    }

    @Override
    public final void updateDiskCacheKey(final MessageDigest messageDigest) {
        this.key.updateDiskCacheKey(messageDigest);
        // Appends the int as four big-endian bytes after the inner key's bytes. For example, size
        // 300 adds 00 00 01 2C, so sizes 300 and 301 give different disk keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.size).array());
    }
}
