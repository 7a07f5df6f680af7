/*
 * Holds the root ConstraintLayout and two TextViews of dialog_hataki_delete_history. Because the
 * constructor is private, only inflate and bind create instances, and the constructor itself finds
 * both TextViews under the root by id.
 */
package com.raldalio.zoomcamera.camerahd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.raldalio.zoomcamera.camerahd.R;

/**
 * Views of the delete-from-history confirmation (dialog_hataki_delete_history).
 */
public final class DialogHatakiDeleteHistoryBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvDelete;

    /**
     * Lookups happen here rather than in bind, so every path that builds an instance resolves
     * tvCancel and tvDelete against the given root.
     */
    private DialogHatakiDeleteHistoryBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.tvCancel = root.findViewById(R.id.tvCancel);
        this.tvDelete = root.findViewById(R.id.tvDelete);
    }

    @NonNull
    public static DialogHatakiDeleteHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_hataki_delete_history, null, false));
    }

    @NonNull
    public static DialogHatakiDeleteHistoryBinding bind(@NonNull View view) {
        // The view must be a ConstraintLayout, or the cast throws ClassCastException before any
        // lookup runs.
        return new DialogHatakiDeleteHistoryBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
