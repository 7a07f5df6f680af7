/*
 * Plain holder for the crop screen's views. The class has no inflate or bind method, so it is
 * built from views already found, and getRoot returns the outer ConstraintLayout.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalio.zoomcamera.camerahd.custom_view.crop.CropImageView;

public final class CropBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CropImageView cropView;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final RecyclerView recycler;

    /**
     * Parameters are positional; imageView3 and imageView4 share a type, so swapping them compiles
     * but exchanges the two images.
     */
    public CropBinding(@NonNull ConstraintLayout rootView, @NonNull CropImageView cropView, @NonNull FrameLayout frame,
                       @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.cropView = cropView;
        this.frame = frame;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
