/*
 * Wraps one collage layout entry, a card holding an image. inflate creates a fresh
 * item_camera_collage view and passes it to bind, which also accepts a view inflated elsewhere.
 * Either way, the fields are filled from that single view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldalio.zoomcamera.camerahd.R;
import android.widget.ImageView;
import com.google.android.material.card.MaterialCardView;

/**
 * One collage layout of the camera collage list.
 */
public final class CollageItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final MaterialCardView root;
    @NonNull
    public final MaterialCardView cvItemCollage;
    @NonNull
    public final ImageView ivCollage;

    public CollageItemBinding(@NonNull MaterialCardView root, @NonNull MaterialCardView cvItemCollage, @NonNull ImageView ivCollage) {
        this.root = root;
        this.cvItemCollage = cvItemCollage;
        this.ivCollage = ivCollage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static CollageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent without attaching lets the inflater produce LayoutParams suited to
        // that parent; the add below happens only on request.
        View root = inflater.inflate(R.layout.item_camera_collage, parent, false);
        // parent.addView is called directly, so a true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CollageItemBinding bind(@NonNull View view) {
        // root and cvItemCollage are the same object, so the layout's root must be a
        // MaterialCardView; ivCollage is searched for under it.
        return new CollageItemBinding((MaterialCardView) view, (MaterialCardView) view, (ImageView) view.findViewById(R.id.ivCollage));
    }
}
