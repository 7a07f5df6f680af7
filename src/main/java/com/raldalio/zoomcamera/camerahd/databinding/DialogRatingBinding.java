/*
 * Holds the LinearLayout root of dialog_rating with its RatingBar and two TextViews. Both inflate
 * overloads end in bind. bind finds the three children by id and refuses to build a binding if any
 * is absent, so every field it fills holds a found view.
 */
package com.raldalio.zoomcamera.camerahd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldalio.zoomcamera.camerahd.R;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Rating dialog.
 */
public final class DialogRatingBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView btnSubmit;
    @NonNull
    public final TextView btnCancel;

    public DialogRatingBinding(
            @NonNull LinearLayout root,
            @NonNull RatingBar ratingBar,
            @NonNull TextView btnSubmit,
            @NonNull TextView btnCancel
    ) {
        this.root = root;
        this.ratingBar = ratingBar;
        this.btnSubmit = btnSubmit;
        this.btnCancel = btnCancel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so a given parent only supplies layout params.
        // Attaching then happens through addView, and only when attachToParent is true; in that
        // case parent must not be null.
        View root = inflater.inflate(R.layout.dialog_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRatingBinding bind(@NonNull View root) {
        RatingBar ratingBar = root.findViewById(R.id.ratingBar);
        TextView btnSubmit = root.findViewById(R.id.btnSubmit);
        TextView btnCancel = root.findViewById(R.id.btnCancel);
        // Any missing child throws NullPointerException with a message naming the layout resource,
        // in the package:layout/dialog_rating form that getResourceName returns.
        if (ratingBar == null || btnSubmit == null || btnCancel == null) {
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.dialog_rating));
        }
        // The root is cast only after all three children are checked.
        return new DialogRatingBinding((LinearLayout) root, ratingBar, btnSubmit, btnCancel);
    }
}
