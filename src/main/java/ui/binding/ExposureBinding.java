/*
 * Shared binding for two slider panels. bindProgress (variant 1) keeps the progressAMP label and
 * the seek bar; bindExposure (variant 2) keeps the close icon and the seek bar. In both, the seek
 * bar sits in trailingView and leadingView holds the first view found, which getTvBrightness
 * returns. getRoot gives rootView for every variant.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldalio.zoomcamera.camerahd.R;

public final class ExposureBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The factories set this to 1 or 2; the public constructor accepts any value, such as 0.
     */
    public final int variant;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View leadingView;

    @NonNull
    public final View trailingView;

    public ExposureBinding(@NonNull ConstraintLayout rootView, @NonNull View leadingView,
            @NonNull View trailingView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.leadingView = leadingView;
        this.trailingView = trailingView;
    }

    @NonNull
    public static ExposureBinding bindProgress(@NonNull View view) {
        int id;
        missingId:
        {
            id = R.id.progressAMP;
            TextView progressAMP = (TextView) views.ViewLookup.findChildView(id, view);
            if (progressAMP == null) {
                break missingId;
            }

            id = R.id.seekBar;
            SeekBar seekBar = (SeekBar) views.ViewLookup.findChildView(id, view);
            if (seekBar == null) {
                break missingId;
            }

            // Variant 1: the progressAMP label goes to leadingView and the seek bar to
            // trailingView.
            return new ExposureBinding((ConstraintLayout) view, progressAMP, seekBar, 1);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ExposureBinding bindExposure(@NonNull View view) {
        int id;
        missingId:
        {
            id = R.id.ivClose;
            ImageView ivClose = (ImageView) views.ViewLookup.findChildView(id, view);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.seekBar;
            SeekBar seekBar = (SeekBar) views.ViewLookup.findChildView(id, view);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.tvExposure;
            // tvExposure must exist but is not stored, so this panel keeps no text label.
            TextView tvExposure = (TextView) views.ViewLookup.findChildView(id, view);
            if (tvExposure == null) {
                break missingId;
            }

            // Variant 2 puts the close ImageView in leadingView.
            return new ExposureBinding((ConstraintLayout) view, ivClose, seekBar, 2);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The brightness label under the name SeekBarProgressListener reads.
    public View getTvBrightness() {
        // Returns the progressAMP TextView for variant 1 and the ivClose ImageView for variant 2;
        // check the variant before casting.
        return leadingView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Every case returns rootView, whatever the variant.
        switch (variant) {
            case 0: {
                ConstraintLayout v = rootView;
                return v;
            }
            case 1: {
                ConstraintLayout v = rootView;
                return v;
            }
            case 2: {
                ConstraintLayout v = rootView;
                return v;
            }
            default: {
                ConstraintLayout v = rootView;
                return v;
            }
        }
    }
}
