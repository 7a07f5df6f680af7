/*
 * Inflates the category item layout and binds its line view and title, failing at once with the
 * full resource name when a required child is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.raldalio.zoomcamera.camerahd.R;

public final class CategoryItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    public CategoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull View lineView,
                               @NonNull TextView title) {
        this.rootView = rootView;
        this.divider = lineView;
        this.titleText = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // attachToRoot is false, so the caller decides where the row is attached; the layout root
        // is later cast to ConstraintLayout.
        View rootView = inflater.inflate(R.layout.item_category_template, parent, false);
        int id;
        missingId: {
            // Each lookup stores its id first, so a break leaves id naming the child not found;
            // for example, tv_title when the title is absent.
            id = R.id.guideline_70_percent;
            // The guideline must exist, but it is not kept in the binding.
            Guideline guideline = (Guideline) views.ViewLookup.findChildView(id, rootView);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.line_view;
            View lineView = views.ViewLookup.findChildView(id, rootView);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView title = (TextView) views.ViewLookup.findChildView(id, rootView);
            if (title == null) {
                break missingId;
            }

            return new CategoryItemBinding((ConstraintLayout) rootView, lineView, title);
        }
        // getResourceName gives the full package:id/name form that the exception message carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
