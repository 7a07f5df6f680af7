/*
 * Binds a dialog layout to typed fields. Both inflate overloads end in bind, which looks up the
 * three children, refuses the layout if any is missing, and casts the root to ConstraintLayout.
 * The one-argument inflate passes no parent and does not attach.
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

/**
 * Camera permission dialog.
 */
public final class PermissionDialogBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView tvAllow;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final View view;

    public PermissionDialogBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView tvAllow,
            @NonNull TextView tvContent,
            @NonNull View view
    ) {
        this.root = root;
        this.tvAllow = tvAllow;
        this.tvContent = tvContent;
        this.view = view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here even when a parent is given, so the parent only supplies
        // LayoutParams. Attaching happens below through addView, and attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_hataki_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionDialogBinding bind(@NonNull View root) {
        TextView tvAllow = root.findViewById(R.id.tvAllow);
        TextView tvContent = root.findViewById(R.id.tvContent);
        View view = root.findViewById(R.id.view);
        // All three lookups must succeed. The exception names the layout resource rather than the
        // missing id, so each of the three ids has to be checked against the XML.
        if (tvAllow == null || tvContent == null || view == null) {
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.dialog_hataki_permission));
        }
        return new PermissionDialogBinding((ConstraintLayout) root, tvAllow, tvContent, view);
    }
}
