/*
 * Puts two no-argument results behind one Function0 type, picking between them by the variant
 * fixed at construction. A caller can pass it wherever a Kotlin no-argument function is expected
 * and read the result with invoke.
 */
package app.camera5;

import com.raldalio.zoomcamera.camerahd.ui.favorite.FavoriteHatakiActivity;

import app.editor.diff.GalleryAdapter;

import kotlin.Unit;

public final class DispatchFunction implements kotlin.jvm.functions.Function0<Object> {
    /**
     * Fixed at construction. Only 0 is special; every other number takes the default branch.
     */
    public final int variant;

    public DispatchFunction(final int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields Unit; any other variant builds a new GalleryAdapter on every call.
        switch (this.variant) {
            case 0:
                return Unit.INSTANCE;
            default:
                final int defaultValue = FavoriteHatakiActivity.DEFAULT_VALUE;
                return new GalleryAdapter();
        }
    }
}
