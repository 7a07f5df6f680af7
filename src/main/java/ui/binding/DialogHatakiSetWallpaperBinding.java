/*
 * Holds the wallpaper target dialog's root, three ConstraintLayout rows and their three labels.
 * The only way to create one is inflate, which inflates the layout and passes its root to the
 * private constructor. Unlike the delete dialog's binding, there is no bind for an existing view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldalio.zoomcamera.camerahd.R;

/**
 * Views of the wallpaper target dialog (dialog_hataki_set_wallpaper).
 */
public final class DialogHatakiSetWallpaperBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout ctlHomeScreen;
    @NonNull
    public final ConstraintLayout ctlLockScreen;
    @NonNull
    public final ConstraintLayout ctlHomeAndLockScreen;
    @NonNull
    public final TextView tvHomeScreen;
    @NonNull
    public final TextView tvLockScreen;
    @NonNull
    public final TextView tvHomeAndLockScreen;

    /**
     * Each row and label is found by id below the root. The generic findViewById casts to the
     * field type, so an id on a view of another type fails here.
     */
    private DialogHatakiSetWallpaperBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.ctlHomeScreen = root.findViewById(R.id.ctlHomeScreen);
        this.ctlLockScreen = root.findViewById(R.id.ctlLockScreen);
        this.ctlHomeAndLockScreen = root.findViewById(R.id.ctlHomeAndLockScreen);
        this.tvHomeScreen = root.findViewById(R.id.tvHomeScreen);
        this.tvLockScreen = root.findViewById(R.id.tvLockScreen);
        this.tvHomeAndLockScreen = root.findViewById(R.id.tvHomeAndLockScreen);
    }

    @NonNull
    public static DialogHatakiSetWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast requires a ConstraintLayout root. Inflated without a parent, the root's layout_
        // attributes wait for the caller that attaches it.
        return new DialogHatakiSetWallpaperBinding((ConstraintLayout) inflater.inflate(R.layout.dialog_hataki_set_wallpaper, null, false));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
