/*
 * Holds one list row's views: a ConstraintLayout root, the image views flag and icSelect, the
 * TextView regionName and three plain Views, all passed in by the caller. Unlike most bindings
 * here, getRoot is declared to return ConstraintLayout, so callers get the concrete type without a
 * cast.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ChildItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView flag;

    @NonNull
    public final ImageView icSelect;

    @NonNull
    public final View paddingView;

    @NonNull
    public final View regionContainer;

    @NonNull
    public final TextView regionName;

    @NonNull
    public final View verticalLine;

    public ChildItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView flag, @NonNull ImageView icSelect, @NonNull View paddingView, @NonNull View regionContainer, @NonNull TextView regionName, @NonNull View verticalLine) {
        this.rootView = rootView;
        this.flag = flag;
        this.icSelect = icSelect;
        this.paddingView = paddingView;
        this.regionContainer = regionContainer;
        this.regionName = regionName;
        this.verticalLine = verticalLine;
    }

    /**
     * The narrower return type still overrides ViewBinding.getRoot(), because Java allows
     * covariant return types.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
