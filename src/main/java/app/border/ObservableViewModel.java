package app.border;

import androidx.lifecycle.l0_2;

import app.ui.BaseViewModel;

public final class ObservableViewModel extends BaseViewModel {
    public final l0_2 state = new l0_2();
}
