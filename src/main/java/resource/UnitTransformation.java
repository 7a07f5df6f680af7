/*
 * Glide Transformation that returns the given resource unchanged at any requested size and adds
 * nothing to the disk cache key. The shared instance can be reused instead of creating new
 * objects.
 */
package resource;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Transformation;

import java.security.MessageDigest;

public final class UnitTransformation implements Transformation {

    public static final UnitTransformation instance = new UnitTransformation();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {}

    @Override
    public final Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        return resource;
    }
}
