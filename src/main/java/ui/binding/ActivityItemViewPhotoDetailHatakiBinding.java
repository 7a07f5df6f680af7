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
 * Views of the item viewer (activity_item_view_photo_detail_hataki).
 */
public final class ActivityItemViewPhotoDetailHatakiBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout ctlDelete;
    @NonNull
    public final ConstraintLayout ctlEdit;
    @NonNull
    public final ConstraintLayout ctlFavorite;
    @NonNull
    public final ConstraintLayout ctlMore;
    @NonNull
    public final ConstraintLayout ctlShare;
    @NonNull
    public final FrameLayout frAdBottom;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivFavorite;
    @NonNull
    public final AppCompatImageView ivGallery;
    @NonNull
    public final AppCompatImageView ivMore;
    @NonNull
    public final RecyclerView rcvItemPhotoDetail;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTime;

    private ActivityItemViewPhotoDetailHatakiBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.ctlDelete = root.findViewById(R.id.ctlDelete);
        this.ctlEdit = root.findViewById(R.id.ctlEdit);
        this.ctlFavorite = root.findViewById(R.id.ctlFavorite);
        this.ctlMore = root.findViewById(R.id.ctlMore);
        this.ctlShare = root.findViewById(R.id.ctlShare);
        this.frAdBottom = root.findViewById(R.id.fr_ad_bottom);
        this.ivBack = root.findViewById(R.id.ivBack);
        this.ivFavorite = root.findViewById(R.id.ivFavorite);
        this.ivGallery = root.findViewById(R.id.ivGallery);
        this.ivMore = root.findViewById(R.id.ivMore);
        this.rcvItemPhotoDetail = root.findViewById(R.id.rcvItemPhotoDetail);
        this.tvStatus = root.findViewById(R.id.tvStatus);
        this.tvTime = root.findViewById(R.id.tvTime);
    }

    @NonNull
    public static ActivityItemViewPhotoDetailHatakiBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_item_view_photo_detail_hataki, null, false));
    }

    @NonNull
    public static ActivityItemViewPhotoDetailHatakiBinding bind(@NonNull View view) {
        return new ActivityItemViewPhotoDetailHatakiBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
