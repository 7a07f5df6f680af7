package app.border;

import androidx.lifecycle.l0_2;

import app.ui.BaseViewModel;

/**
 * The stickers reference is final, and nothing in this class fills it.
 */
public final class StickerViewModel extends BaseViewModel {

    public final l0_2 stickers = new l0_2();
}
