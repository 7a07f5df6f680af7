package app.textstyle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.FontModel
import app.model.ItemBottomModel

/**
 * The text panel's lists, filled by TextMenuLoader: the fonts under assets/font and the bottom menu.
 */
class CaptureState : ViewModel() {
    val fontList = MutableLiveData<List<FontModel>>()
    val menuList = MutableLiveData<List<ItemBottomModel>>()
}
