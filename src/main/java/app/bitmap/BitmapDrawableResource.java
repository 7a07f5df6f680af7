/*
 * Wraps a Glide Bitmap resource so it can be served as a BitmapDrawable built with the given
 * Resources. Recycle, size and initialize calls pass straight to the wrapped resource. get builds
 * a new drawable around the delegate's bitmap on every call.
 */
package app.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

public final class BitmapDrawableResource implements Resource<BitmapDrawable>, Initializable {
    public final Resources resources;
    public final Resource<Bitmap> delegate;

    public BitmapDrawableResource(Resources resources, Resource<Bitmap> delegate) {
        // Each argument is checked before it is assigned, so a null argument fails construction at
        // once.
        Preconditions.checkNotNull(resources, "Argument must not be null");
        this.resources = resources;
        Preconditions.checkNotNull(delegate, "Argument must not be null");
        this.delegate = delegate;
    }

    @Override
    public final void recycle() {
        delegate.recycle();
    }

    @Override
    public final void initialize() {
        Resource<Bitmap> toInitialize = delegate;
        // Initialization is optional: a delegate that is not Initializable is left untouched.
        if (toInitialize instanceof Initializable) {
            ((Initializable) toInitialize).initialize();
        }
    }

    @Override
    public final Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @Override
    public final BitmapDrawable get() {
        return new BitmapDrawable(resources, delegate.get());
    }

    @Override
    public final int getSize() {
        // The size reported to Glide's cache is the bitmap's size; the drawable wrapper is not
        // counted.
        return delegate.getSize();
    }
}
