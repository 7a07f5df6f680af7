/*
 * View binding for the translating_dialog layout, whose root is a ConstraintLayout and which binds
 * no child views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.raldalio.zoomcamera.camerahd.R;

public final class TranslatingDialogBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public TranslatingDialogBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TranslatingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not applied; the cast throws
        // ClassCastException if the layout's root is not a ConstraintLayout.
        return new TranslatingDialogBinding((ConstraintLayout) inflater.inflate(R.layout.translating_dialog, (ViewGroup) null, false));
    }
}
