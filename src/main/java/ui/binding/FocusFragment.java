/*
 * Wraps the welcome-back layout's root, continue button and ad container in one binding. inflate
 * builds the layout without a parent and passes it to bind, which casts the root and finds the two
 * children by id. Both lookups go straight into the constructor, so an id that is not found leaves
 * that field null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.raldalio.zoomcamera.camerahd.R;

public final class FocusFragment implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView btnContinue;

    @NonNull
    public final FrameLayout adContainer;

    public FocusFragment(@NonNull ConstraintLayout rootView, @NonNull TextView btnContinue, @NonNull FrameLayout adContainer) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FocusFragment inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_hataki_welcome_back, (ViewGroup) null, false));
    }

    /**
     * The root must be a ConstraintLayout, or the cast throws ClassCastException.
     */
    @NonNull
    public static FocusFragment bind(@NonNull View rootView) {
        return new FocusFragment((ConstraintLayout) rootView, rootView.findViewById(R.id.btnContinue), rootView.findViewById(R.id.adContainer));
    }
}
