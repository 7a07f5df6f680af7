/*
 * Holds the generating screen's four views as final fields. There is no inflate method, so code
 * that creates the binding must supply views it has already inflated and found, in constructor
 * order.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.raldalio.zoomcamera.camerahd.custom.loading.GradientCircularProgressView;

/**
 * Views of the generating screen (activity_generating_hataki).
 */
public final class ActivityGeneratingHatakiBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout frAdBottom;
    @NonNull
    public final GradientCircularProgressView progressIndicator;
    @NonNull
    public final TextView tvProgressIndicator;

    /**
     * Arguments are only stored; nothing here inflates, finds or checks views.
     */
    public ActivityGeneratingHatakiBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout frAdBottom,
                                           @NonNull GradientCircularProgressView progressIndicator,
                                           @NonNull TextView tvProgressIndicator) {
        this.root = root;
        this.frAdBottom = frAdBottom;
        this.progressIndicator = progressIndicator;
        this.tvProgressIndicator = tvProgressIndicator;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the first constructor argument, which the final field keeps fixed for the
        // binding's lifetime.
        return root;
    }
}
