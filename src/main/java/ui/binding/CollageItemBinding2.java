/*
 * Inflates the collage frame item, whose root is a MaterialCardView, and keeps its background
 * image and progress bar for callers to fill.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.raldalio.zoomcamera.camerahd.R;
import com.google.android.material.card.MaterialCardView;

public final class CollageItemBinding2 implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final ImageView background;

    @NonNull
    public final ProgressBar progress;

    public CollageItemBinding2(@NonNull MaterialCardView rootView, @NonNull ImageView background,
                               @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.background = background;
        this.progress = progress;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        // Narrows the ViewBinding return type to MaterialCardView so callers can use card methods
        // without a cast.
        return rootView;
    }

    @NonNull
    public static CollageItemBinding2 inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout parameters; the view is not
        // added to it.
        View rootView = inflater.inflate(R.layout.item_data_frame_collage, parent, false);
        int id;
        missingId: {
            id = R.id.cv_image;
            // cv_image must be present, but it is not stored; only background and progress reach
            // the binding.
            CardView image = (CardView) views.ViewLookup.findChildView(id, rootView);
            if (image == null) {
                break missingId;
            }

            id = R.id.iv_background;
            ImageView background = (ImageView) views.ViewLookup.findChildView(id, rootView);
            if (background == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            ProgressBar progress = (ProgressBar) views.ViewLookup.findChildView(id, rootView);
            if (progress == null) {
                break missingId;
            }

            // Fails with ClassCastException, not the NullPointerException below, if the layout
            // root is not a MaterialCardView.
            MaterialCardView cardView = (MaterialCardView) rootView;
            return new CollageItemBinding2(cardView, background, progress);
        }
        // id still holds the last id tried, so the message names the child that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
