/*
 * Builds and binds one page of the item viewer, which holds a still image plus a video view with a
 * play button, seek bar and current-time and duration labels. inflate is the only way to create
 * it: it inflates the page, attaches it if asked and passes the root to the private constructor,
 * which finds each child by id once. The fields then stay fixed for as long as the binding is
 * kept.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldalio.zoomcamera.camerahd.R;

/**
 * Views of one page of the item viewer (item_photo_detail_view).
 */
public final class ItemPhotoDetailViewBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView btnPlay;
    @NonNull
    public final AppCompatImageView imageDetail;
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView tvCurrentTime;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final VideoView videoViewDetail;

    /**
     * Receives the root already cast, so every lookup searches from that layout downward; an id
     * absent from it leaves the matching field null.
     */
    private ItemPhotoDetailViewBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.btnPlay = root.findViewById(R.id.btnPlay);
        this.imageDetail = root.findViewById(R.id.imageDetail);
        this.loadingProgress = root.findViewById(R.id.loadingProgress);
        this.seekBar = root.findViewById(R.id.seekBar);
        this.tvCurrentTime = root.findViewById(R.id.tvCurrentTime);
        this.tvDuration = root.findViewById(R.id.tvDuration);
        this.videoViewDetail = root.findViewById(R.id.videoViewDetail);
    }

    /**
     * The parent serves twice: the inflater uses it to give the root matching layout params, and
     * addView uses it when attachToParent is true, so a true flag needs a non-null parent.
     */
    @NonNull
    public static ItemPhotoDetailViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_photo_detail_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast throws ClassCastException if the layout's top element is not a
        // ConstraintLayout.
        return new ItemPhotoDetailViewBinding((ConstraintLayout) root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
