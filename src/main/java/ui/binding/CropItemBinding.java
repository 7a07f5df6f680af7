/*
 * Inflates one crop list item and binds its image and ratio label, throwing with the missing
 * child's resource name when either is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldalio.zoomcamera.camerahd.R;

public final class CropItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView ratio;

    public CropItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
                           @NonNull TextView ratio) {
        this.rootView = rootView;
        this.image = image;
        this.ratio = ratio;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CropItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent) {
        // Inflated without attaching to the parent; the root must be a ConstraintLayout for the
        // cast below.
        View rootView = inflater.inflate(R.layout.item_crop, parent, false);
        int id;
        missingId: {
            id = R.id.iv_image;
            // Looks children up with AndroidX ViewBindings.findChildViewById, whose arguments come
            // in (view, id) order, the reverse of views.ViewLookup.findChildView used by the other
            // bindings.
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.tv_ratio;
            TextView ratio = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ratio == null) {
                break missingId;
            }

            return new CropItemBinding((ConstraintLayout) rootView, image, ratio);
        }
        // If tv_ratio is missing, id was already set to R.id.tv_ratio before that lookup, so that
        // is the name reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
