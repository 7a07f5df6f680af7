/*
 * Gives typed access to the permission screen's views after inflating its layout. inflate builds
 * the view tree with no parent, then bind finds the six children by id and passes them, with the
 * root, to the constructor. The root must be a ConstraintLayout because bind casts it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.raldalio.zoomcamera.camerahd.R;

public final class PermissionBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView switchCamera;

    @NonNull
    public final TextView btnDone;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView btnContinue;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final FrameLayout layoutNativeAd;

    public PermissionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView switchCamera, @NonNull TextView btnDone, @NonNull TextView tvDescription, @NonNull TextView btnContinue, @NonNull FrameLayout adContainer, @NonNull FrameLayout layoutNativeAd) {
        this.rootView = rootView;
        this.switchCamera = switchCamera;
        this.btnDone = btnDone;
        this.tvDescription = tvDescription;
        this.btnContinue = btnContinue;
        this.adContainer = adContainer;
        this.layoutNativeAd = layoutNativeAd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root's layout_ attributes from the XML have no parent to build
     * LayoutParams from, so whatever attaches the root later supplies them.
     */
    @NonNull
    public static PermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_permission_hataki, (ViewGroup) null, false));
    }

    /**
     * Looks up each child once under the given root; the ids match the field names one to one and
     * follow constructor order.
     */
    @NonNull
    public static PermissionBinding bind(@NonNull View rootView) {
        return new PermissionBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.switchCamera), rootView.findViewById(R.id.btnDone), rootView.findViewById(R.id.tvDescription), rootView.findViewById(R.id.btnContinue), rootView.findViewById(R.id.adContainer), rootView.findViewById(R.id.layoutNativeAd));
    }
}
