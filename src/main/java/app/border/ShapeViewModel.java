package app.border;

import androidx.lifecycle.l0_2;

import app.ui.BaseViewModel;

/**
 * The shapes reference is final, and nothing in this class fills it.
 */
public final class ShapeViewModel extends BaseViewModel {

    public final l0_2 shapes = new l0_2();
}
