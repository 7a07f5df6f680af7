/*
 * Looks up the collage maker's views once from a freshly inflated LinearLayout and keeps them as
 * public final fields. Only inflate creates the binding. The private constructor finds each view
 * by id under the root and wraps the title bar in a Header that does its own lookups. It then
 * points many further fields at views already found. Those extra fields are aliases, not separate
 * views, so a click listener, visibility or text set under one name applies under every other name
 * for that view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalio.zoomcamera.camerahd.R;
import com.raldalio.zoomcamera.camerahd.custom_view.collage_layout_parent.DynamicPhotoLayout;
import com.raldalio.zoomcamera.camerahd.custom_view.crop.CropImageView;

/**
 * Binding for the collage maker (layout activity_collage_maker_hataki): the title bar, the photo
 * layout with its drawing overlay, the crop section, the catalogue lists and the bottom panel.
 */
public final class CollageMakerBinding implements androidx.viewbinding.ViewBinding {
    /** The title bar: back, title and action (save; crop mode hides it and titles the bar "Crop"). */
    public static final class Header {
        @NonNull
        public final LinearLayout root;
        @NonNull
        public final ImageView ivBack;
        /**
         * findViewById is generic and casts to the field type, so a view of another type under
         * these ids throws ClassCastException when the Header is built.
         */
        @NonNull
        public final TextView tvTitle;
        @NonNull
        public final TextView tvAction;

        /**
         * Searches only inside the given title bar, so each of its three views must be a
         * descendant of that LinearLayout.
         */
        Header(@NonNull LinearLayout root) {
            this.root = root;
            ivBack = root.findViewById(R.id.ivBack);
            tvTitle = root.findViewById(R.id.tvTitle);
            tvAction = root.findViewById(R.id.tvAction);
        }
    }

    /**
     * The inflated root; every lookup in the constructor searches beneath it.
     */
    @NonNull
    public final LinearLayout rootView;
    /**
     * toolbar and cropHeader hold one Header instance, so any change made through cropHeader stays
     * on the title bar after crop mode ends unless code sets it back.
     */
    @NonNull
    public final Header toolbar;
    @NonNull
    public final Header cropHeader;
    @NonNull
    public final View mainPanel;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final View functionBar;
    @NonNull
    public final View toolBar;
    @NonNull
    public final View editControls;
    @NonNull
    public final View addContainer;
    @NonNull
    public final LinearLayout backgroundTab;
    @NonNull
    public final LinearLayout backgroundList;
    @NonNull
    public final LinearLayout freeStyleToolView;
    @NonNull
    public final View cstSmallView;
    @NonNull
    public final LinearLayout rootPickImageFull;
    @NonNull
    public final View backButton;
    @NonNull
    public final ImageView ivRandom;
    @NonNull
    public final TextView stickerHint;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ProgressBar progressBarFull;
    @NonNull
    public final ProgressBar loadingView;
    @NonNull
    public final RecyclerView rclCategory;
    @NonNull
    public final RecyclerView rclItem;
    @NonNull
    public final RecyclerView rclCategoryFull;
    @NonNull
    public final RecyclerView rclItemFull;
    @NonNull
    public final FrameLayout clView;
    @NonNull
    public final DynamicPhotoLayout dynamicPhotoLayout;
    @NonNull
    public final FrameLayout drawContainer;
    @NonNull
    public final LinearLayout clCrop;
    @NonNull
    public final CropImageView cropImageView;
    @NonNull
    public final ImageView ivCropFreeStyle;
    @NonNull
    public final View tabFree;
    @NonNull
    public final View tabSquare;
    @NonNull
    public final View tab23;
    @NonNull
    public final TextView tvRatio11;
    @NonNull
    public final TextView tvRatio23;
    @NonNull
    public final TextView tvRatio34;
    @NonNull
    public final TextView tvRatio43;
    @NonNull
    public final TextView tvRatio916;
    @NonNull
    public final TextView tvRatio169;
    @NonNull
    public final View viewSeparatorBottom;
    @NonNull
    public final FrameLayout frBottomFunction;
    @NonNull
    public final ImageView btnLayout;
    @NonNull
    public final ImageView btnRatio;
    @NonNull
    public final ImageView btnBorder;
    @NonNull
    public final ImageView btnBackground;
    @NonNull
    public final View btnSticker;
    @NonNull
    public final View btnText;
    @NonNull
    public final View btnDraw;
    @NonNull
    public final View btnFilter;
    @NonNull
    public final View btnAddPhoto;
    @NonNull
    public final View btnReplace;
    @NonNull
    public final View btnFlip;
    @NonNull
    public final View btnRotate;
    @NonNull
    public final ImageView btnDelete;
    @NonNull
    public final ImageView btnPreview;
    @NonNull
    public final ImageView btnUndo;
    @NonNull
    public final ImageView btnRedo;

    private CollageMakerBinding(@NonNull LinearLayout root) {
        rootView = root;
        // The generic findViewById casts the toolbar view to LinearLayout to fit Header's
        // constructor, so a layout where it is another kind of view fails here.
        toolbar = new Header(root.findViewById(R.id.toolbar));
        // The crop mode's header is the title bar itself.
        cropHeader = toolbar;
        // Each lookup searches the whole tree from the root, so the lookups can run in any order.
        // Only the alias assignments further down need the views they copy to be assigned first.
        bottomBar = root.findViewById(R.id.bottomBar);
        backgroundTab = root.findViewById(R.id.backgroundTab);
        backgroundList = root.findViewById(R.id.backgroundList);
        freeStyleToolView = root.findViewById(R.id.freeStyleToolView);
        rootPickImageFull = root.findViewById(R.id.rootPickImageFull);
        ivRandom = root.findViewById(R.id.ivRandom);
        stickerHint = root.findViewById(R.id.stickerHint);
        progressBar = root.findViewById(R.id.progressBar);
        progressBarFull = root.findViewById(R.id.progressBarFull);
        loadingView = root.findViewById(R.id.loadingView);
        rclCategory = root.findViewById(R.id.rclCategory);
        rclItem = root.findViewById(R.id.rclItem);
        rclCategoryFull = root.findViewById(R.id.rclCategoryFull);
        rclItemFull = root.findViewById(R.id.rclItemFull);
        clView = root.findViewById(R.id.clView);
        dynamicPhotoLayout = root.findViewById(R.id.dynamicPhotoLayout);
        drawContainer = root.findViewById(R.id.drawContainer);
        clCrop = root.findViewById(R.id.clCrop);
        cropImageView = root.findViewById(R.id.cropImageView);
        ivCropFreeStyle = root.findViewById(R.id.ivCropFreeStyle);
        tvRatio11 = root.findViewById(R.id.tvRatio11);
        tvRatio23 = root.findViewById(R.id.tvRatio23);
        tvRatio34 = root.findViewById(R.id.tvRatio34);
        tvRatio43 = root.findViewById(R.id.tvRatio43);
        tvRatio916 = root.findViewById(R.id.tvRatio916);
        tvRatio169 = root.findViewById(R.id.tvRatio169);
        // The crop section's tabs under the names the crop handlers select and the activity wires:
        // free, 1:1, 2:3, 3:4, 4:3, 9:16, 16:9; btnDelete is its done.
        tabFree = ivCropFreeStyle;
        tabSquare = tvRatio11;
        tab23 = tvRatio23;
        // From here on, each button field is another name for a crop view found above. btnSticker
        // and btnText are both the free-style view, and btnDraw through btnRotate map one-to-one
        // onto tvRatio11 through tvRatio169. A click listener set on btnDraw therefore replaces
        // one set on tabSquare, and so on.
        btnSticker = ivCropFreeStyle;
        btnText = ivCropFreeStyle;
        btnDraw = tvRatio11;
        btnFilter = tvRatio23;
        btnAddPhoto = tvRatio34;
        btnReplace = tvRatio43;
        btnFlip = tvRatio916;
        btnRotate = tvRatio169;
        // Assigned before the alias block reads it. Java rejects reading a final field before it
        // is assigned, so moving this line below toolBar = viewSeparatorBottom would not compile.
        viewSeparatorBottom = root.findViewById(R.id.viewSeparatorBottom);
        // Found by the id fr_bottom_function; mainPanel below is this same FrameLayout, so it too
        // must be assigned first.
        frBottomFunction = root.findViewById(R.id.fr_bottom_function);
        // Names the handlers use for views that stand under other names: the main tools' panel,
        // the random button, the bottom separator, the crop view and section, the collage view and
        // the small catalogue list (crop mode and its back, the frame and sticker tools, the close).
        mainPanel = frBottomFunction;
        functionBar = ivRandom;
        toolBar = viewSeparatorBottom;
        editControls = cropImageView;
        addContainer = clCrop;
        backButton = clView;
        cstSmallView = bottomBar;
        // These eight buttons are found directly and have no second field name.
        btnLayout = root.findViewById(R.id.btnLayout);
        btnRatio = root.findViewById(R.id.btnRatio);
        btnBorder = root.findViewById(R.id.btnBorder);
        btnBackground = root.findViewById(R.id.btnBackground);
        btnDelete = root.findViewById(R.id.btnDelete);
        btnPreview = root.findViewById(R.id.btnPreview);
        btnUndo = root.findViewById(R.id.btnUndo);
        btnRedo = root.findViewById(R.id.btnRedo);
    }

    @NonNull
    public static CollageMakerBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast needs the layout's root to be a LinearLayout. With no parent, the root's
        // layout_ attributes become LayoutParams only once a caller attaches it.
        return new CollageMakerBinding((LinearLayout) inflater.inflate(R.layout.activity_collage_maker_hataki, null, false));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
