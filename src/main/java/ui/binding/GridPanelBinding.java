/*
 * Binds a grid panel made of a close button and a RecyclerView. bind checks three children, keeps
 * two and marks the result variant 1, while getRoot returns rootView whatever the variant.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalio.zoomcamera.camerahd.R;

public final class GridPanelBinding implements androidx.viewbinding.ViewBinding {
    public final int variant;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final RecyclerView recycler;

    public GridPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView closeButton, @NonNull RecyclerView recycler, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.recycler = recycler;
    }

    @NonNull
    public static GridPanelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivClose;
            AppCompatImageView ivClose = (AppCompatImageView) views.ViewLookup.findChildView(id, rootView);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rcyGrid;
            RecyclerView rcyGrid = (RecyclerView) views.ViewLookup.findChildView(id, rootView);
            if (rcyGrid == null) {
                break missingId;
            }

            id = R.id.tvGrid;
            // tvGrid must exist, but it is not kept in the binding.
            TextView tvGrid = (TextView) views.ViewLookup.findChildView(id, rootView);
            if (tvGrid == null) {
                break missingId;
            }

            // This method only produces variant 1; the value 0 tested in getRoot can only come
            // from the public constructor.
            return new GridPanelBinding((ConstraintLayout) rootView, ivClose, rcyGrid, 1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Both branches return rootView.
        switch (variant) {
            case 0: {
                ConstraintLayout v = rootView;
                return v;
            }
            default: {
                ConstraintLayout v = rootView;
                return v;
            }
        }
    }
}
