/*
 * Holds the views of one list row that carries a nested RecyclerView, fixed at construction. There
 * is no inflate or bind method, so the caller looks up the eight children and passes them with the
 * root. getRoot returns the row's ConstraintLayout.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;

public final class ParentWithChildBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final View containerView;

    @NonNull
    public final ImageView iv_language;

    @NonNull
    public final View paddingTop;

    @NonNull
    public final TextView regionName;

    /**
     * This nested list and touchView are the two views this row has that ParentWithoutChildBinding
     * lacks; that class has icSelect in their place.
     */
    @NonNull
    public final RecyclerView rvFlag;

    @NonNull
    public final View touchView;

    @NonNull
    public final TextView tv_language;

    public ParentWithChildBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationView, @NonNull View containerView, @NonNull ImageView iv_language, @NonNull View paddingTop, @NonNull TextView regionName, @NonNull RecyclerView rvFlag, @NonNull View touchView, @NonNull TextView tv_language) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.containerView = containerView;
        this.iv_language = iv_language;
        this.paddingTop = paddingTop;
        this.regionName = regionName;
        this.rvFlag = rvFlag;
        this.touchView = touchView;
        this.tv_language = tv_language;
    }

    /**
     * Narrows the return type to ConstraintLayout, so callers get the concrete root without a
     * cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
