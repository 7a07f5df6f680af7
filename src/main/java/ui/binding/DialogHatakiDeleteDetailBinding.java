/*
 * Holds the delete confirmation's root and its two text choices. inflate hands the new view to
 * bind, which casts it and lets the private constructor find both TextViews by id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.raldalio.zoomcamera.camerahd.R;

/**
 * Views of the delete confirmation (dialog_hataki_delete_detail).
 */
public final class DialogHatakiDeleteDetailBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvKeep;

    /**
     * Both lookups search under root; a view of another type under either id throws
     * ClassCastException here.
     */
    private DialogHatakiDeleteDetailBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.tvDelete = root.findViewById(R.id.tvDelete);
        this.tvKeep = root.findViewById(R.id.tvKeep);
    }

    @NonNull
    public static DialogHatakiDeleteDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied until the caller
        // that places the view supplies layout parameters.
        return bind(inflater.inflate(R.layout.dialog_hataki_delete_detail, null, false));
    }

    @NonNull
    public static DialogHatakiDeleteDetailBinding bind(@NonNull View view) {
        // view must be the layout's root ConstraintLayout; any other view makes this cast throw.
        return new DialogHatakiDeleteDetailBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
