/*
 * Holds four views of the dialog_hataki_add_text layout: a ConstraintLayout root, two ImageViews
 * and an EditText. inflate builds the layout with no parent and passes it to bind, which looks up
 * each child by id.
 */
package com.raldalio.zoomcamera.camerahd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;

import com.raldalio.zoomcamera.camerahd.R;

/**
 * Views of layout dialog_hataki_add_text.
 */
public final class DialogHatakiAddTextBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final EditText edtText;
    @NonNull
    public final ImageView ivDone;

    public DialogHatakiAddTextBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivClose, @NonNull EditText edtText, @NonNull ImageView ivDone) {
        this.root = root;
        this.ivClose = ivClose;
        this.edtText = edtText;
        this.ivDone = ivDone;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogHatakiAddTextBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated tree stays detached, and the
        // caller attaches the returned root itself.
        return bind(inflater.inflate(R.layout.dialog_hataki_add_text, null, false));
    }

    @NonNull
    public static DialogHatakiAddTextBinding bind(@NonNull View view) {
        // The root must be a ConstraintLayout, since any other view type makes the cast throw
        // ClassCastException. Children are fetched by R.id in the constructor's order.
        return new DialogHatakiAddTextBinding((ConstraintLayout) view, view.findViewById(R.id.ivClose), view.findViewById(R.id.edtText), view.findViewById(R.id.ivDone));
    }
}
