/*
 * Stores the download dialog's root, an ImageView named pbLoading and two labels, all handed in by
 * the caller; getRoot returns the root.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the download progress dialog (dialog_hataki_download); built by app.dialog.DownloadDialog.
 */
public final class DownloadBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * An ImageView, not a ProgressBar, so any loading indication comes from whatever the caller
     * sets on it.
     */
    @NonNull
    public final ImageView pbLoading;
    @NonNull
    public final TextView tvDownloading;
    @NonNull
    public final TextView tvLoading;

    public DownloadBinding(@NonNull ConstraintLayout root, @NonNull ImageView pbLoading,
            @NonNull TextView tvDownloading, @NonNull TextView tvLoading) {
        this.root = root;
        this.pbLoading = pbLoading;
        this.tvDownloading = tvDownloading;
        this.tvLoading = tvLoading;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
