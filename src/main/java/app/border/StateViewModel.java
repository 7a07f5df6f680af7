package app.border;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.ViewModel;

public final class StateViewModel extends ViewModel {
    /**
     * ViewModel with one public state field, created along with the model.
     */
    public final MutableLiveData state = new MutableLiveData();
}
