package app.border;

import androidx.lifecycle.l0_2;

import app.ui.BaseViewModel;

public final class StateViewModel extends BaseViewModel {
    /**
     * ViewModel with one public state field, created along with the model.
     */
    public final l0_2 state = new l0_2();
}
