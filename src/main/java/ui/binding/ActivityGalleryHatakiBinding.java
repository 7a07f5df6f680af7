package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalio.zoomcamera.camerahd.R;

/**
 * Views of the gallery screen (activity_gallery_hataki).
 */
public final class ActivityGalleryHatakiBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout ctlNoData;
    @NonNull
    public final ConstraintLayout ctlPicture;
    @NonNull
    public final ConstraintLayout ctlVideo;
    @NonNull
    public final FrameLayout frAdBottom;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivFavorite;
    @NonNull
    public final AppCompatImageView ivPicture;
    @NonNull
    public final AppCompatImageView ivVideo;
    @NonNull
    public final RecyclerView rcvItemGallery;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvGoToCamera;
    @NonNull
    public final TextView tvPicture;
    @NonNull
    public final TextView tvVideo;

    private ActivityGalleryHatakiBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.ctlNoData = root.findViewById(R.id.ctlNoData);
        this.ctlPicture = root.findViewById(R.id.ctlPicture);
        this.ctlVideo = root.findViewById(R.id.ctlVideo);
        this.frAdBottom = root.findViewById(R.id.fr_ad_bottom);
        this.ivBack = root.findViewById(R.id.ivBack);
        this.ivFavorite = root.findViewById(R.id.ivFavorite);
        this.ivPicture = root.findViewById(R.id.ivPicture);
        this.ivVideo = root.findViewById(R.id.ivVideo);
        this.rcvItemGallery = root.findViewById(R.id.rcvItemGallery);
        this.tvContent = root.findViewById(R.id.tvContent);
        this.tvGoToCamera = root.findViewById(R.id.tvGoToCamera);
        this.tvPicture = root.findViewById(R.id.tvPicture);
        this.tvVideo = root.findViewById(R.id.tvVideo);
    }

    @NonNull
    public static ActivityGalleryHatakiBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_gallery_hataki, null, false));
    }

    @NonNull
    public static ActivityGalleryHatakiBinding bind(@NonNull View view) {
        return new ActivityGalleryHatakiBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
