package app.camera5;

import com.raldalio.zoomcamera.camerahd.ui.favorite.FavoriteHatakiActivity;

import app.editor.diff.GalleryAdapter;

import nh.p0_2;

public final class DispatchFunction implements ci.a_2 {
    public final int variant;

    public DispatchFunction(final int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields p0_2.a; any other variant builds a new GalleryAdapter on every call.
        switch (this.variant) {
            case 0:
                return p0_2.a;
            default:
                final int defaultValue = FavoriteHatakiActivity.DEFAULT_VALUE;
                return new GalleryAdapter();
        }
    }
}
