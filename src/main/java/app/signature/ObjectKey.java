/*
 * A Glide cache key wrapping any non-null object. Equality and hash follow the object, and the
 * disk key is built from the bytes of its toString.
 */
package app.signature;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(final Object o) {
        // On null this throws NullPointerException with this message, so object is never null in
        // the methods below.
        Preconditions.checkNotNull(o, "Argument must not be null");
        this.object = o;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof ObjectKey) {
            // Delegates to the wrapped object's equals, so two keys are equal exactly when their
            // objects are.
            return this.object.equals(((ObjectKey) o).object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ObjectKey{object=");
        sb.append(this.object);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final void updateDiskCacheKey(final MessageDigest messageDigest) {
        // The disk key depends only on toString, so objects must print distinct strings to be
        // cached apart. Key.CHARSET fixes the encoding so the digest bytes don't depend on the
        // platform's default charset.
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }
}
