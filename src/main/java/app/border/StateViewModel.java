/*
 * Holds one LiveData with a list of FreeStyleToolsModel items for observers to read.
 */
package app.border;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.ViewModel;

public final class StateViewModel extends ViewModel {
    public final MutableLiveData<java.util.List<app.editor.tools.FreeStyleToolsModel>> state = new MutableLiveData<>();
}
