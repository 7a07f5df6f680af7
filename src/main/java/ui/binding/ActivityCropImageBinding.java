/*
 * Groups the crop screen's views into one object whose fields are set once at construction and
 * never reassigned. Instances come from inflate, which hands the work to
 * CropActivityBindingInflater, and the view tree is reached through getRoot. The class itself
 * looks up no views, so adding a view to the layout means adding a field, a constructor parameter
 * and the matching lookup in that inflater.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldalio.zoomcamera.camerahd.custom_view.crop.CropImageView;

import app.bratatec.CropActivityBindingInflater;

/**
 * Views of the crop screen (activity_crop_image_hataki): the crop view, the ad frame, back, free
 * crop, done and reset icons, and the six ratio tabs.
 */
public final class ActivityCropImageBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final CropImageView cropImageView;
    @NonNull
    public final FrameLayout frAdBottom;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final ImageView ivCrop;
    @NonNull
    public final ImageView ivDoneCrop;
    @NonNull
    public final ImageView ivResetCrop;
    @NonNull
    public final TextView tvRatio11;
    @NonNull
    public final TextView tvRatio169;
    @NonNull
    public final TextView tvRatio23;
    @NonNull
    public final TextView tvRatio34;
    @NonNull
    public final TextView tvRatio43;
    @NonNull
    public final TextView tvRatio916;

    /**
     * Every argument is stored as given, with no checks. Nine parameters are plain ImageView or
     * TextView, so swapped arguments still compile and bind the wrong view.
     */
    public ActivityCropImageBinding(@NonNull ConstraintLayout rootView, @NonNull CropImageView cropImageView,
                                    @NonNull FrameLayout frAdBottom, @NonNull AppCompatImageView ivBack,
                                    @NonNull ImageView ivCrop, @NonNull ImageView ivDoneCrop,
                                    @NonNull ImageView ivResetCrop, @NonNull TextView tvRatio11,
                                    @NonNull TextView tvRatio169, @NonNull TextView tvRatio23,
                                    @NonNull TextView tvRatio34, @NonNull TextView tvRatio43,
                                    @NonNull TextView tvRatio916) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
        this.frAdBottom = frAdBottom;
        this.ivBack = ivBack;
        this.ivCrop = ivCrop;
        this.ivDoneCrop = ivDoneCrop;
        this.ivResetCrop = ivResetCrop;
        this.tvRatio11 = tvRatio11;
        this.tvRatio169 = tvRatio169;
        this.tvRatio23 = tvRatio23;
        this.tvRatio34 = tvRatio34;
        this.tvRatio43 = tvRatio43;
        this.tvRatio916 = tvRatio916;
    }

    @NonNull
    public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the Kotlin object's invoke, which owns the layout inflation and the view
        // lookups, so this method adds nothing beyond the call.
        return CropActivityBindingInflater.INSTANCE.invoke(inflater);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ConstraintLayout passed first to the constructor.
        return rootView;
    }
}
