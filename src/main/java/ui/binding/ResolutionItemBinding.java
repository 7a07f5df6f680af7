/*
 * Binds one resolution list row. Both inflate overloads finish in bind, which reads the card,
 * label and selection icon by id and throws if any is absent. It then casts the root itself to
 * MaterialCardView.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldalio.zoomcamera.camerahd.R;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.material.card.MaterialCardView;

/**
 * One row of the resolution list.
 */
public final class ResolutionItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final MaterialCardView root;
    /**
     * Found by id under root. Since findViewById also tests the view it is called on, this is the
     * root itself if the layout gives the root the cvItemCollage id; otherwise it is a separate
     * child card.
     */
    @NonNull
    public final MaterialCardView cvItemCollage;
    @NonNull
    public final TextView tvResolution;
    @NonNull
    public final AppCompatImageView ivSelect;

    public ResolutionItemBinding(
            @NonNull MaterialCardView root,
            @NonNull MaterialCardView cvItemCollage,
            @NonNull TextView tvResolution,
            @NonNull AppCompatImageView ivSelect
    ) {
        this.root = root;
        this.cvItemCollage = cvItemCollage;
        this.tvResolution = tvResolution;
        this.ivSelect = ivSelect;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ResolutionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResolutionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false at inflate, so the parent only shapes LayoutParams. addView
        // attaches afterward, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.hataki_item_resolution, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResolutionItemBinding bind(@NonNull View root) {
        MaterialCardView cvItemCollage = root.findViewById(R.id.cvItemCollage);
        TextView tvResolution = root.findViewById(R.id.tvResolution);
        AppCompatImageView ivSelect = root.findViewById(R.id.ivSelect);
        // Any missing child aborts construction, and the message names the layout rather than the
        // id that failed.
        if (cvItemCollage == null || tvResolution == null || ivSelect == null) {
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.hataki_item_resolution));
        }
        return new ResolutionItemBinding((MaterialCardView) root, cvItemCollage, tvResolution, ivSelect);
    }
}
