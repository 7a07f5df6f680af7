/*
 * Binds a full-screen native ad layout: a root ConstraintLayout, a close button and a container
 * for the ad. inflate builds the layout and hands its root to bind, which finds the two children
 * by id and wraps all three for the caller.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.raldalio.zoomcamera.camerahd.R;

public final class NativeFullBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final FrameLayout adContainer;

    public NativeFullBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton, @NonNull FrameLayout adContainer) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NativeFullBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the XML root's layout parameters are not applied; the caller attaches
        // the returned root itself.
        return bind(inflater.inflate(R.layout.activity_hataki_native_full, (ViewGroup) null, false));
    }

    @NonNull
    public static NativeFullBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new NativeFullBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.closeButton), rootView.findViewById(R.id.adContainer));
    }
}
