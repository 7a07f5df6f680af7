/*
 * Captures the generic type List of CategoryBackground subtypes, so Gson can deserialise a JSON
 * array into that list.
 */
package app.border;

import java.util.List;

import app.collage2.CategoryBackground;

public final class ItemListTypeToken extends com.google.gson.reflect.TypeToken<List<? extends CategoryBackground>> {
    public ItemListTypeToken() {
        super();
    }
}
