/*
 * Binds a slider panel by looking up its seek bar and two required labels, keeping only the seek
 * bar.
 */
package ui.binding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldalio.zoomcamera.camerahd.R;

public final class SeekBarBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SeekBar seekBar;

    public SeekBarBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar seekBar) {
        this.rootView = rootView;
        this.seekBar = seekBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SeekBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.seekBar;
            SeekBar seekBar = (SeekBar) views.ViewLookup.findChildView(id, rootView);
            if (seekBar == null) {
                break missingId;
            }

            // The labels must be present for bind to succeed, even though the binding never stores
            // them.
            id = R.id.tv100X;
            TextView tv100X = (TextView) views.ViewLookup.findChildView(id, rootView);
            if (tv100X == null) {
                break missingId;
            }

            id = R.id.tv5X;
            TextView tv5X = (TextView) views.ViewLookup.findChildView(id, rootView);
            if (tv5X == null) {
                break missingId;
            }

            return new SeekBarBinding((ConstraintLayout) rootView, seekBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
