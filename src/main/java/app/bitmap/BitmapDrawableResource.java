package app.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import imageresource.CachedResource;
import imageresource.InitializableResource;

import imageutil.Checks;

/**
 * Presents a bitmap resource as a BitmapDrawable. Size, release and initialization all go to the
 * wrapped bitmap resource.
 */
public final class BitmapDrawableResource implements CachedResource<BitmapDrawable>, InitializableResource {
    public final Resources resources;
    public final CachedResource<Bitmap> delegate;

    public BitmapDrawableResource(Resources resources, CachedResource<Bitmap> delegate) {
        // Both arguments must be non-null. Each check runs before its field is assigned.
        Checks.checkNotNull(resources, "Argument must not be null");
        this.resources = resources;
        Checks.checkNotNull(delegate, "Argument must not be null");
        this.delegate = delegate;
    }

    @Override
    public final void release() {
        delegate.release();
    }

    /**
     * Forwards initialization only when the delegate supports it. Otherwise this does nothing.
     */
    @Override
    public final void initialize() {
        CachedResource<Bitmap> toInitialize = delegate;
        if (toInitialize instanceof InitializableResource) {
            ((InitializableResource) toInitialize).initialize();
        }
    }

    @Override
    public final Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @Override
    public final BitmapDrawable get() {
        // Builds a new drawable on every call, around whatever the delegate returns.
        return new BitmapDrawable(resources, delegate.get());
    }

    @Override
    public final int getSize() {
        return delegate.getSize();
    }
}
