/*
 * The constructor is private, so inflate is the only way to create this binding. inflate builds
 * the layout with no parent and reads the three children by id. The class offers no way to wrap a
 * view that is already inflated.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalio.zoomcamera.camerahd.R;

/**
 * Binding for the collage's ratio panel: close, done and the ratio list.
 */
public final class RatioFragmentBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivDone;
    @NonNull
    public final RecyclerView rvRatio;

    private RatioFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
                                 @NonNull ImageView ivDone, @NonNull RecyclerView rvRatio) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivDone = ivDone;
        this.rvRatio = rvRatio;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RatioFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Ids use underscores here (iv_close, iv_done, rv_ratio), unlike the camel-case field
        // names. The cast needs the layout's root to be a ConstraintLayout.
        View root = inflater.inflate(R.layout.fragment_ratio_hataki, null, false);
        return new RatioFragmentBinding((ConstraintLayout) root, root.findViewById(R.id.iv_close),
                root.findViewById(R.id.iv_done), root.findViewById(R.id.rv_ratio));
    }
}
