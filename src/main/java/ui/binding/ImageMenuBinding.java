/*
 * Keeps the layer menu's close icon, divider and four LinearLayout action rows as fields, all
 * passed in through the constructor. getRoot returns the root typed as FrameLayout, so callers get
 * it without a cast.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Views of the object menu of a tapped layer (layout fragment_menu_image_hataki).
 */
public final class ImageMenuBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final View line;
    @NonNull
    public final LinearLayout llHorizon;
    @NonNull
    public final LinearLayout llReplace;
    @NonNull
    public final LinearLayout llRotate;
    @NonNull
    public final LinearLayout llVertical;

    /**
     * The four LinearLayout parameters share one type, so the compiler cannot catch a swap between
     * llHorizon, llReplace, llRotate and llVertical.
     */
    public ImageMenuBinding(@NonNull FrameLayout root, @NonNull AppCompatImageView ivClose, @NonNull View line,
            @NonNull LinearLayout llHorizon, @NonNull LinearLayout llReplace, @NonNull LinearLayout llRotate,
            @NonNull LinearLayout llVertical) {
        this.root = root;
        this.ivClose = ivClose;
        this.line = line;
        this.llHorizon = llHorizon;
        this.llReplace = llReplace;
        this.llRotate = llRotate;
        this.llVertical = llVertical;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
