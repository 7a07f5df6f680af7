/*
 * Holds the details dialog's value labels for date, time, path, resolution, size and type, its
 * confirm button and its divider. The constructor stores views found by the caller, and getRoot
 * returns their ConstraintLayout parent.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the details dialog (dialog_hataki_detail); ImageDetailDialog looks them up.
 */
public final class ImageDetailBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView dateContent;
    @NonNull
    public final TextView gotIt;
    @NonNull
    public final TextView pathContent;
    @NonNull
    public final TextView resolutionContent;
    @NonNull
    public final TextView sizeContent;
    @NonNull
    public final TextView timeContent;
    @NonNull
    public final TextView typeContent;
    @NonNull
    public final View divider;

    /**
     * The TextView parameters run in alphabetical order by name, with divider last; swapping two
     * of them still compiles but fills the wrong labels, so callers must match each argument to
     * its name.
     */
    public ImageDetailBinding(@NonNull ConstraintLayout root, @NonNull TextView dateContent,
            @NonNull TextView gotIt, @NonNull TextView pathContent,
            @NonNull TextView resolutionContent, @NonNull TextView sizeContent,
            @NonNull TextView timeContent, @NonNull TextView typeContent, @NonNull View divider) {
        this.root = root;
        this.dateContent = dateContent;
        this.gotIt = gotIt;
        this.pathContent = pathContent;
        this.resolutionContent = resolutionContent;
        this.sizeContent = sizeContent;
        this.timeContent = timeContent;
        this.typeContent = typeContent;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
