/*
 * Binds the resolution bottom sheet. The inflate overloads build its layout, and bind pulls out
 * the list and the cancel text, throwing if either is missing. The root is cast to
 * ConstraintLayout, so bind only accepts that layout's root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldalio.zoomcamera.camerahd.R;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Photo resolution bottom sheet.
 */
public final class ResolutionSheetBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RecyclerView resolutionList;
    @NonNull
    public final TextView closeButton;

    public ResolutionSheetBinding(
            @NonNull ConstraintLayout root,
            @NonNull RecyclerView resolutionList,
            @NonNull TextView closeButton
    ) {
        this.root = root;
        this.resolutionList = resolutionList;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ResolutionSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResolutionSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the parent build LayoutParams for the root.
        // Attaching then happens through addView, and a true flag with a null parent fails there.
        View root = inflater.inflate(R.layout.bottom_sheet_hataki_resolution, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResolutionSheetBinding bind(@NonNull View root) {
        // Field names differ from ids: resolutionList comes from rvResolution and closeButton from
        // tvCancel, so searching the code by id will not lead to these fields.
        RecyclerView resolutionList = root.findViewById(R.id.rvResolution);
        TextView closeButton = root.findViewById(R.id.tvCancel);
        if (resolutionList == null || closeButton == null) {
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.bottom_sheet_hataki_resolution));
        }
        return new ResolutionSheetBinding((ConstraintLayout) root, resolutionList, closeButton);
    }
}
