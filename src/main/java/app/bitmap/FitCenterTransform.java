/*
 * Glide bitmap transformation that scales an image to fit, centered, within the requested size,
 * and is identified for caching by a fixed key string.
 */
package app.bitmap;

import android.graphics.Bitmap;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import com.bumptech.glide.load.Key;

public class FitCenterTransform extends BitmapTransformation {
    public static final byte[] ID_BYTES =
            "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(Key.CHARSET);

    @Override
    public final Bitmap transform(
            BitmapPool pool,
            Bitmap toTransform,
            int outWidth,
            int outHeight
    ) {
        return TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public final boolean equals(Object o) {
        // The transform holds no state, so every instance equals every other and Glide's caches
        // treat them as one key.
        return o instanceof FitCenterTransform;
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps hashCode consistent with equals, which treats all instances as
        // equal.
        return 1572326941;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only the fixed ID bytes go into the disk cache key, matching the stateless equals.
        messageDigest.update(ID_BYTES);
    }
}
