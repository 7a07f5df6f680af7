/*
 * Finds and keeps the views of the photo editor's background panel. inflate builds the layout
 * without a parent and hands its root LinearLayout to the private constructor. The constructor
 * looks up each of the fourteen child views by id once. Two getters expose the opacity label and
 * the colour preview under other names, returning the same stored views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalio.zoomcamera.camerahd.R;

/**
 * Binding for the photo editor's change-background panel (layout fragment_edit_background_hataki).
 */
public final class EditLayoutBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvRatio;
    @NonNull
    public final RecyclerView rvFuntionEdit;
    @NonNull
    public final LinearLayout clFuntion;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView ivDone;
    @NonNull
    public final RecyclerView rvColor;
    @NonNull
    public final LinearLayout clBlur;
    @NonNull
    public final SeekBar sbBlur;
    @NonNull
    public final TextView tvBlurProgress;
    @NonNull
    public final LinearLayout clColorPicker;
    @NonNull
    public final View colorPreview;
    @NonNull
    public final SeekBar sbOpacityColorPicker;
    @NonNull
    public final TextView tvOpacityColorPickerProgress;

    /**
     * The lookups search the whole tree under rootView, so their order does not matter. A view
     * whose type does not match its field throws ClassCastException during construction.
     */
    private EditLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.rvRatio = rootView.findViewById(R.id.rvRatio);
        this.rvFuntionEdit = rootView.findViewById(R.id.rvFuntionEdit);
        this.clFuntion = rootView.findViewById(R.id.clFuntion);
        this.ivClose = rootView.findViewById(R.id.ivClose);
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        this.ivDone = rootView.findViewById(R.id.ivDone);
        this.rvColor = rootView.findViewById(R.id.rvColor);
        this.clBlur = rootView.findViewById(R.id.clBlur);
        this.sbBlur = rootView.findViewById(R.id.sbBlur);
        this.tvBlurProgress = rootView.findViewById(R.id.tvBlurProgress);
        this.clColorPicker = rootView.findViewById(R.id.clColorPicker);
        this.colorPreview = rootView.findViewById(R.id.colorPreview);
        this.sbOpacityColorPicker = rootView.findViewById(R.id.sbOpacityColorPicker);
        this.tvOpacityColorPickerProgress = rootView.findViewById(R.id.tvOpacityColorPickerProgress);
    }

    // The names SeekBarProgressListener 2 reads (the colour's opacity label and preview).
    public TextView getTvOpacity() {
        // Returns the same object as the tvOpacityColorPickerProgress field.
        return tvOpacityColorPickerProgress;
    }

    /**
     * Typed as a plain View, so callers get only View methods on it without a cast.
     */
    public View getViewColorPreview() {
        return colorPreview;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast requires the layout's root to be a LinearLayout. With no parent, its layout_
        // attributes are applied only when a caller attaches it.
        return new EditLayoutBinding((LinearLayout) inflater.inflate(R.layout.fragment_edit_background_hataki, null, false));
    }
}
