package app.border;

import java.util.List;

import app.collage2.CategoryBackground;

/**
 * Subclassing keeps List<? extends CategoryBackground> in the generic superclass, readable at
 * runtime.
 */
public final class ItemListTypeToken extends kf.a_2<List<? extends CategoryBackground>> {
    public ItemListTypeToken() {
        super();
    }
}
