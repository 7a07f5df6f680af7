/*
 * Wraps one category chip, a card with a text label inside. inflate creates a fresh
 * item_category_filter view and bind wraps an existing one. Since inflate ends in bind, both paths
 * fill the fields the same way.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldalio.zoomcamera.camerahd.R;
import android.widget.TextView;
import com.google.android.material.card.MaterialCardView;

/**
 * One category chip of the camera filter list.
 */
public final class CategoryFilterBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final MaterialCardView root;
    @NonNull
    public final MaterialCardView cvCategoryFilter;
    @NonNull
    public final TextView tvFilterCategory;

    public CategoryFilterBinding(@NonNull MaterialCardView root, @NonNull MaterialCardView cvCategoryFilter, @NonNull TextView tvFilterCategory) {
        this.root = root;
        this.cvCategoryFilter = cvCategoryFilter;
        this.tvFilterCategory = tvFilterCategory;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static CategoryFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching lets the inflater build LayoutParams for that
        // parent type; the view is added below only when asked.
        View root = inflater.inflate(R.layout.item_category_filter, parent, false);
        // This branch calls parent.addView directly, so attachToParent true needs a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryFilterBinding bind(@NonNull View view) {
        // root and cvCategoryFilter are one object, so the layout's root must itself be a
        // MaterialCardView or the cast throws.
        return new CategoryFilterBinding((MaterialCardView) view, (MaterialCardView) view, (TextView) view.findViewById(R.id.tvFilterCategory));
    }
}
