package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.raldalio.zoomcamera.camerahd.R;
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

    private ActivityGeneratingHatakiBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.frAdBottom = root.findViewById(R.id.fr_ad_bottom);
        this.progressIndicator = root.findViewById(R.id.progressIndicator);
        this.tvProgressIndicator = root.findViewById(R.id.tvProgressIndicator);
    }

    @NonNull
    public static ActivityGeneratingHatakiBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_generating_hataki, null, false));
    }

    @NonNull
    public static ActivityGeneratingHatakiBinding bind(@NonNull View view) {
        return new ActivityGeneratingHatakiBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
