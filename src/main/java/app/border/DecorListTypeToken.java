/*
 * Captures the generic type List of CategorySticker subtypes, so Gson can deserialise a JSON array
 * into that list.
 */
package app.border;

import java.util.List;

import app.collage2.CategorySticker;

public final class DecorListTypeToken extends com.google.gson.reflect.TypeToken<List<? extends CategorySticker>> {
    public DecorListTypeToken() {
        super();
    }
}
