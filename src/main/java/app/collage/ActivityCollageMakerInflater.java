package app.collage;

import android.view.LayoutInflater;

import kotlin.jvm.functions.Function1;
import ui.binding.CollageMakerBinding;

/**
 * Inflates the collage maker's binding for BaseActivity.
 */
public final class ActivityCollageMakerInflater implements Function1<LayoutInflater, CollageMakerBinding> {
    public static final ActivityCollageMakerInflater INSTANCE = new ActivityCollageMakerInflater();

    private ActivityCollageMakerInflater() {
    }

    @Override
    public CollageMakerBinding invoke(LayoutInflater inflater) {
        return CollageMakerBinding.inflate(inflater);
    }
}
