/*
 * Captures the generic type List of CategoryCollage subtypes, so Gson can deserialise a JSON array
 * into that list.
 */
package app.border;

import java.util.List;

import app.collage2.CategoryCollage;

public final class ColorListTypeToken extends com.google.gson.reflect.TypeToken<List<? extends CategoryCollage>> {
    public ColorListTypeToken() {
        super();
    }
}
