package app.border;

import java.util.List;

import app.collage2.CategoryCollage;

/**
 * Subclassing keeps List<? extends CategoryCollage> in the generic superclass, readable at
 * runtime.
 */
public final class ColorListTypeToken extends kf.a_2<List<? extends CategoryCollage>> {
    public ColorListTypeToken() {
        super();
    }
}
