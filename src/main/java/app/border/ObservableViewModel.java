/*
 * Holds one raw LiveData, state; observers cast to whatever its writers post.
 */
package app.border;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.ViewModel;

public final class ObservableViewModel extends ViewModel {
    public final MutableLiveData state = new MutableLiveData();
}
