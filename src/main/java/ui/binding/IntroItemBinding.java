/*
 * Gives one intro page's image, title and content text as fields, with getRoot narrowed to the
 * ConstraintLayout root. All four views come in through the constructor; the class does no
 * inflation or lookup.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class IntroItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imgIntro;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * tvContent comes before tvTitle here, so the two TextView arguments must be passed in that
     * order.
     */
    public IntroItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgIntro, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.imgIntro = imgIntro;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
