/*
 * Holds typed references to the views of one inflated photo editor layout, so callers reach each
 * view through a field instead of repeated id lookups. inflate builds the view tree with no parent
 * and hands it to bind, which passes it to the private constructor that casts the root and finds
 * each child by id once. The public constructor instead takes views the caller has already found.
 * All fields are final and set once, so a binding reflects only the tree it was built from and
 * must be rebuilt if the layout is inflated again.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalio.zoomcamera.camerahd.R;
import com.raldalio.zoomcamera.camerahd.custom.logoView.LogoView;

/**
 * Views of the photo editor screen (layout activity_photo_edit_hataki).
 */
public final class EditorBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The layout's top-level view, returned by getRoot; it is the same object passed to bind, cast
     * to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout clView;
    @NonNull
    public final ConstraintLayout cstSmallView;
    @NonNull
    public final FrameLayout drawView;
    @NonNull
    public final FrameLayout frAdBottom;
    @NonNull
    public final ImageView imgMoreFull;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final ImageView ivDone;
    @NonNull
    public final ImageView ivDoneSmallView;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final ImageView ivNone;
    @NonNull
    public final ImageView ivNoneSmallView;
    /**
     * Being a FragmentContainerView, this view can host fragments that are added to it by its id.
     */
    @NonNull
    public final FragmentContainerView layoutContainer;
    @NonNull
    public final LogoView logoView;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final ProgressBar pbLoadingFull;
    @NonNull
    public final RecyclerView rcvFrameCategory;
    @NonNull
    public final RecyclerView rcvFrameCategoryFull;
    @NonNull
    public final RecyclerView rcvFrameData;
    @NonNull
    public final RecyclerView rcvFrameDataFull;
    @NonNull
    public final RecyclerView rcvMenuItem;
    @NonNull
    public final ConstraintLayout rootPickImageFull;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvTitle;

    /**
     * Stores views the caller has already located, in parameter order, without touching any
     * layout; nothing is looked up or checked, so the caller decides which view fills each slot.
     */
    public EditorBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clView, @NonNull ConstraintLayout cstSmallView, @NonNull FrameLayout drawView, @NonNull FrameLayout frAdBottom, @NonNull ImageView imgMoreFull, @NonNull AppCompatImageView ivBack, @NonNull ImageView ivDone, @NonNull ImageView ivDoneSmallView, @NonNull ImageView ivMore, @NonNull ImageView ivNone, @NonNull ImageView ivNoneSmallView, @NonNull FragmentContainerView layoutContainer, @NonNull LogoView logoView, @NonNull ProgressBar pbLoading, @NonNull ProgressBar pbLoadingFull, @NonNull RecyclerView rcvFrameCategory, @NonNull RecyclerView rcvFrameCategoryFull, @NonNull RecyclerView rcvFrameData, @NonNull RecyclerView rcvFrameDataFull, @NonNull RecyclerView rcvMenuItem, @NonNull ConstraintLayout rootPickImageFull, @NonNull TextView tvSave, @NonNull TextView tvTitle) {
        this.root = root;
        this.clView = clView;
        this.cstSmallView = cstSmallView;
        this.drawView = drawView;
        this.frAdBottom = frAdBottom;
        this.imgMoreFull = imgMoreFull;
        this.ivBack = ivBack;
        this.ivDone = ivDone;
        this.ivDoneSmallView = ivDoneSmallView;
        this.ivMore = ivMore;
        this.ivNone = ivNone;
        this.ivNoneSmallView = ivNoneSmallView;
        this.layoutContainer = layoutContainer;
        this.logoView = logoView;
        this.pbLoading = pbLoading;
        this.pbLoadingFull = pbLoadingFull;
        this.rcvFrameCategory = rcvFrameCategory;
        this.rcvFrameCategoryFull = rcvFrameCategoryFull;
        this.rcvFrameData = rcvFrameData;
        this.rcvFrameDataFull = rcvFrameDataFull;
        this.rcvMenuItem = rcvMenuItem;
        this.rootPickImageFull = rootPickImageFull;
        this.tvSave = tvSave;
        this.tvTitle = tvTitle;
    }

    /**
     * Finds every child by id beneath the given root. The cast of the root throws
     * ClassCastException when the view passed is not a ConstraintLayout, so bind suits only trees
     * whose top element has that type. findViewById searches the whole subtree and returns null
     * for an id it cannot find, and that value is stored in the field as returned.
     */
    private EditorBinding(@NonNull View view) {
        root = (ConstraintLayout) view;
        clView = view.findViewById(R.id.clView);
        cstSmallView = view.findViewById(R.id.cst_smallView);
        drawView = view.findViewById(R.id.drawView);
        frAdBottom = view.findViewById(R.id.fr_ad_bottom);
        imgMoreFull = view.findViewById(R.id.imgMoreFull);
        ivBack = view.findViewById(R.id.ivBack);
        ivDone = view.findViewById(R.id.iv_done);
        ivDoneSmallView = view.findViewById(R.id.iv_done_smallView);
        ivMore = view.findViewById(R.id.iv_more);
        ivNone = view.findViewById(R.id.iv_none);
        ivNoneSmallView = view.findViewById(R.id.iv_none_smallView);
        layoutContainer = view.findViewById(R.id.layoutContainer);
        logoView = view.findViewById(R.id.logoView);
        pbLoading = view.findViewById(R.id.pbLoading);
        pbLoadingFull = view.findViewById(R.id.pbLoadingFull);
        rcvFrameCategory = view.findViewById(R.id.rcvFrameCategory);
        rcvFrameCategoryFull = view.findViewById(R.id.rcvFrameCategoryFull);
        rcvFrameData = view.findViewById(R.id.rcvFrameData);
        rcvFrameDataFull = view.findViewById(R.id.rcvFrameDataFull);
        rcvMenuItem = view.findViewById(R.id.rcvMenuItem);
        rootPickImageFull = view.findViewById(R.id.rootPickImageFull);
        tvSave = view.findViewById(R.id.tvSave);
        tvTitle = view.findViewById(R.id.tvTitle);
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers can use constraint
     * methods on the root without a cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with a null parent and no attach, so the root's layout params from the XML are not
     * resolved against any container; the caller must place getRoot() into a window or parent
     * itself.
     */
    @NonNull
    public static EditorBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_photo_edit_hataki, null, false));
    }

    /**
     * Entry point for a view tree that already exists; each call creates a new binding, so two
     * calls on the same view give two objects that point to the same views.
     */
    @NonNull
    public static EditorBinding bind(@NonNull View view) {
        return new EditorBinding(view);
    }
}
