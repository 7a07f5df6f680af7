/*
 * Wraps a possibly null Drawable as a BaseComponent whose size is the drawable's intrinsic size
 * and which draws by delegating to it.
 */
package app.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import app.editor.layer.BaseComponent;

/**
 * A {@link BaseComponent} displaying a {@link Drawable}.
 */
public final class DrawableItem extends BaseComponent {

    public final Drawable drawable;

    /**
     * Create a new DrawableItem.
     * @param drawable The drawable to use.
     */
    public DrawableItem(final Drawable drawable) {
        // BaseComponent's defaults: a new id, visible, unlocked, movable, scalable, rotatable.
        super(String.valueOf(System.currentTimeMillis()), true, false, true, true, true);
        this.drawable = drawable;
        if (drawable != null) {
            // Bounds come from getWidth and getHeight, so they match the intrinsic size; a
            // drawable with no intrinsic size reports -1.
            drawable.setBounds(0, 0, (int)this.getWidth(), (int)this.getHeight());
        }
    }

    @Override
    public BaseComponent newInstance(final Context context) {
        // The copy shares the same Drawable object rather than a copy of it.
        return new DrawableItem(this.drawable);
    }

    @Override
    public BaseComponent copy2(final Context context) {
        return new DrawableItem(this.drawable);
    }

    @Override
    public float getHeight() {
        final Drawable drawable = this.drawable;
        if (drawable != null) {
            return drawable.getIntrinsicHeight();
        }

        // With no drawable, the component has zero size and onDraw draws nothing.
        return 0.0f;
    }

    @Override
    public float getWidth() {
        final Drawable drawable = this.drawable;
        if (drawable != null) {
            return drawable.getIntrinsicWidth();
        }

        return 0.0f;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        final Drawable drawable = this.drawable;
        if (drawable != null) {
            drawable.draw(canvas);
        }

    }
}
