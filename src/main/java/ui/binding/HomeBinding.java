/*
 * Exposes the home screen's banner, camera, gallery, photo-edit and next-photo panels, ad
 * container and settings icon as fields. inflate creates the layout, attaches it if asked and then
 * calls bind, which looks up all seven children, throws if any is missing and otherwise builds the
 * binding around the cast root. Because the check comes before construction, every field of a
 * returned binding holds a found view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldalio.zoomcamera.camerahd.R;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the home screen that its code reads.
 */
public final class HomeBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout ctlBanner;
    @NonNull
    public final ConstraintLayout ctlCamera;
    @NonNull
    public final ConstraintLayout ctlMyGallery;
    @NonNull
    public final ConstraintLayout ctlPhotoEdit;
    @NonNull
    public final FrameLayout frAdBottom;
    @NonNull
    public final AppCompatImageView ivSetting;
    @NonNull
    public final ConstraintLayout ctlNextPhoto;

    public HomeBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout ctlBanner,
            @NonNull ConstraintLayout ctlCamera,
            @NonNull ConstraintLayout ctlMyGallery,
            @NonNull ConstraintLayout ctlPhotoEdit,
            @NonNull FrameLayout frAdBottom,
            @NonNull AppCompatImageView ivSetting,
            @NonNull ConstraintLayout ctlNextPhoto
    ) {
        this.root = root;
        this.ctlBanner = ctlBanner;
        this.ctlCamera = ctlCamera;
        this.ctlMyGallery = ctlMyGallery;
        this.ctlPhotoEdit = ctlPhotoEdit;
        this.frAdBottom = frAdBottom;
        this.ivSetting = ivSetting;
        this.ctlNextPhoto = ctlNextPhoto;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the returned root is not yet in any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView separately lets the parent shape the root's
        // layout params even when attachment is not wanted; when it is, addView puts the root
        // after the parent's existing children.
        View root = inflater.inflate(R.layout.activity_home_hataki, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeBinding bind(@NonNull View root) {
        ConstraintLayout ctlBanner = root.findViewById(R.id.ctlBanner);
        ConstraintLayout ctlCamera = root.findViewById(R.id.ctlCamera);
        ConstraintLayout ctlMyGallery = root.findViewById(R.id.ctlMyGallery);
        ConstraintLayout ctlPhotoEdit = root.findViewById(R.id.ctlPhotoEdit);
        FrameLayout frAdBottom = root.findViewById(R.id.fr_ad_bottom);
        AppCompatImageView ivSetting = root.findViewById(R.id.ivSetting);
        ConstraintLayout ctlNextPhoto = root.findViewById(R.id.ctlNextPhoto);
        // Any one null stops the bind; the message names the layout resource through
        // getResourceName, not the missing id.
        if (ctlBanner == null || ctlCamera == null || ctlMyGallery == null || ctlPhotoEdit == null || frAdBottom == null || ivSetting == null || ctlNextPhoto == null) {
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.activity_home_hataki));
        }
        // The root is cast only after the checks, so a root that is not a ConstraintLayout fails
        // with ClassCastException once all children were found.
        return new HomeBinding((ConstraintLayout) root, ctlBanner, ctlCamera, ctlMyGallery, ctlPhotoEdit, frAdBottom, ivSetting, ctlNextPhoto);
    }
}
