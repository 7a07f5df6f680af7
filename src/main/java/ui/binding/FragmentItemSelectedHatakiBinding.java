/*
 * Carries references to the selected photo's tool panel views, all supplied by the caller through
 * the constructor, since the class has no inflate or bind of its own. getRoot hands back the
 * FrameLayout root so the panel can be attached as a whole, while the other fields give direct
 * access to the seek bar, close icon, divider and list.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the selected photo's tool panel: the rotation bar, close, the divider and the tool list.
 */
public final class FragmentItemSelectedHatakiBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ConstraintLayout clSeekbar;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final View line;
    @NonNull
    public final RecyclerView rvMain;
    @NonNull
    public final SeekBar sbRotation;

    /**
     * The arguments are stored as given; the caller must pass views taken from the same tree.
     */
    public FragmentItemSelectedHatakiBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clSeekbar,
                                             @NonNull ImageView ivClose, @NonNull View line,
                                             @NonNull RecyclerView rvMain, @NonNull SeekBar sbRotation) {
        this.rootView = rootView;
        this.clSeekbar = clSeekbar;
        this.ivClose = ivClose;
        this.line = line;
        this.rvMain = rvMain;
        this.sbRotation = sbRotation;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
