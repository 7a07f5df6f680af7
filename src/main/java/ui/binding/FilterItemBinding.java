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
 * One filter preview of the camera filter list.
 */
public final class FilterItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final MaterialCardView root;
    @NonNull
    public final MaterialCardView cvFilter;
    @NonNull
    public final ImageView ivFilter;

    public FilterItemBinding(@NonNull MaterialCardView root, @NonNull MaterialCardView cvFilter, @NonNull ImageView ivFilter) {
        this.root = root;
        this.cvFilter = cvFilter;
        this.ivFilter = ivFilter;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static FilterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_camera_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilterItemBinding bind(@NonNull View view) {
        return new FilterItemBinding((MaterialCardView) view, (MaterialCardView) view, (ImageView) view.findViewById(R.id.ivFilter));
    }
}
