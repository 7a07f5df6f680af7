/*
 * Holds a stickers value in a raw, untyped LiveData for observers.
 */
package app.border;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.ViewModel;

public final class StickerViewModel extends ViewModel {

    public final MutableLiveData stickers = new MutableLiveData();
}
