/*
 * Holds a shapes value in a raw, untyped LiveData for observers.
 */
package app.border;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.ViewModel;

public final class ShapeViewModel extends ViewModel {

    public final MutableLiveData shapes = new MutableLiveData();
}
