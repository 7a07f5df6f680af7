/*
 * Holds a root, a text field, an error text and two buttons. The caller passes them in because the
 * class has no inflate or bind. getRoot returns the root as a View.
 */
package ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the rename dialog (dialog_hataki_rename_detail); RenameDialog looks them up.
 */
public final class RenameBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final EditText etRename;
    @NonNull
    public final TextView tError;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvSave;

    /**
     * tError, tvCancel and tvSave are all TextView, so the argument order alone keeps them apart.
     */
    public RenameBinding(@NonNull ConstraintLayout root, @NonNull EditText etRename,
            @NonNull TextView tError, @NonNull TextView tvCancel, @NonNull TextView tvSave) {
        this.root = root;
        this.etRename = etRename;
        this.tError = tError;
        this.tvCancel = tvCancel;
        this.tvSave = tvSave;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
