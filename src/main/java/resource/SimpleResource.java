/*
 * Wraps one non-null object as a Glide Resource. The constructor rejects null through
 * Preconditions, and get returns that same object. The object's runtime class is reported as the
 * resource class, the size is fixed at 1 and recycle does nothing.
 */
package resource;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

public class SimpleResource implements Resource {
    public final Object value;

    public SimpleResource(Object value) {
        Preconditions.checkNotNull(value, "Argument must not be null");
        this.value = value;
    }

    @Override
    public final Class getResourceClass() {
        return value.getClass();
    }

    @Override
    public final Object get() {
        return value;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final void recycle() {}
}
