/*
 * Holds the views of a list row without a nested list, fixed at construction. The caller finds the
 * seven children and passes them with the root in constructor order. getRoot returns that root as
 * a ConstraintLayout.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;

public final class ParentWithoutChildBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final View containerView;

    /**
     * Found only in this row type; ParentWithChildBinding has rvFlag and touchView instead.
     */
    @NonNull
    public final ImageView icSelect;

    @NonNull
    public final ImageView iv_language;

    @NonNull
    public final View paddingTop;

    @NonNull
    public final TextView regionName;

    @NonNull
    public final TextView tv_language;

    /**
     * icSelect and iv_language share a type, as do regionName and tv_language, so only argument
     * order keeps each pair apart.
     */
    public ParentWithoutChildBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationView, @NonNull View containerView, @NonNull ImageView icSelect, @NonNull ImageView iv_language, @NonNull View paddingTop, @NonNull TextView regionName, @NonNull TextView tv_language) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.containerView = containerView;
        this.icSelect = icSelect;
        this.iv_language = iv_language;
        this.paddingTop = paddingTop;
        this.regionName = regionName;
        this.tv_language = tv_language;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
