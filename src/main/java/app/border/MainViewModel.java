package app.border;

import androidx.lifecycle.MutableLiveData;

import java.util.LinkedHashMap;

import androidx.lifecycle.ViewModel;

/**
 * Shared ViewModel with 91 observable fields and one ordered map. Every field is final, so an
 * observer can hold a reference for the model's whole lifetime.
 */
public final class MainViewModel extends ViewModel {
    /**
     * Field numbers do not follow declaration order: 1, then 10 to 19, then 2, then 20 to 26, then
     * 3 to 9, then 27 onward. Find a field by its name, not by its position.
     */
    public final MutableLiveData<kotlin.Unit> layoutBorderClick = new MutableLiveData<>();
    public final MutableLiveData<kotlin.Unit> drawClick = new MutableLiveData<>();
    public final MutableLiveData liveData11 = new MutableLiveData();
    public final MutableLiveData liveData12 = new MutableLiveData();
    public final MutableLiveData liveData13 = new MutableLiveData();
    public final MutableLiveData liveData14 = new MutableLiveData();
    public final MutableLiveData liveData15 = new MutableLiveData();
    public final MutableLiveData liveData16 = new MutableLiveData();
    public final MutableLiveData liveData17 = new MutableLiveData();
    public final MutableLiveData liveData18 = new MutableLiveData();
    public final MutableLiveData liveData19 = new MutableLiveData();
    public final MutableLiveData<kotlin.Unit> ratioClick = new MutableLiveData<>();
    public final MutableLiveData liveData20 = new MutableLiveData();
    public final MutableLiveData liveData21 = new MutableLiveData();
    public final MutableLiveData liveData22 = new MutableLiveData();
    public final MutableLiveData liveData23 = new MutableLiveData();
    public final MutableLiveData liveData24 = new MutableLiveData();
    public final MutableLiveData liveData25 = new MutableLiveData();
    public final MutableLiveData liveData26 = new MutableLiveData();
    public final MutableLiveData<kotlin.Unit> backgroundClick = new MutableLiveData<>();
    public final MutableLiveData<kotlin.Unit> frameClick = new MutableLiveData<>();
    public final MutableLiveData<kotlin.Unit> textClick = new MutableLiveData<>();
    public final MutableLiveData<kotlin.Unit> filterClick = new MutableLiveData<>();
    public final MutableLiveData<kotlin.Unit> stickerClick = new MutableLiveData<>();
    /**
     * Unlike every other field, this one is built with an explicit null argument instead of the
     * no-argument constructor. Keep that form when editing.
     */
    public final MutableLiveData liveData8 = new MutableLiveData(null);
    public final MutableLiveData<kotlin.Unit> addClick = new MutableLiveData<>();
    public final MutableLiveData liveData27 = new MutableLiveData();
    public final MutableLiveData liveData28 = new MutableLiveData();
    public final MutableLiveData liveData29 = new MutableLiveData();
    public final MutableLiveData liveData30 = new MutableLiveData();
    public final MutableLiveData liveData31 = new MutableLiveData();
    public final MutableLiveData<app.editor.tools.RatioModel> selectedRatio = new MutableLiveData<>();
    public final MutableLiveData liveData33 = new MutableLiveData();
    public final MutableLiveData liveData34 = new MutableLiveData();
    public final MutableLiveData liveData35 = new MutableLiveData();
    public final MutableLiveData liveData36 = new MutableLiveData();
    public final MutableLiveData liveData37 = new MutableLiveData();
    public final MutableLiveData liveData38 = new MutableLiveData();
    public final MutableLiveData liveData39 = new MutableLiveData();
    public final MutableLiveData liveData40 = new MutableLiveData();
    public final MutableLiveData liveData41 = new MutableLiveData();
    public final MutableLiveData liveData42 = new MutableLiveData();
    public final MutableLiveData liveData43 = new MutableLiveData();
    public final MutableLiveData liveData44 = new MutableLiveData();
    public final MutableLiveData liveData45 = new MutableLiveData();
    public final MutableLiveData liveData46 = new MutableLiveData();
    public final MutableLiveData liveData47 = new MutableLiveData();
    public final MutableLiveData liveData48 = new MutableLiveData();
    public final MutableLiveData liveData49 = new MutableLiveData();
    public final MutableLiveData liveData50 = new MutableLiveData();
    public final MutableLiveData liveData51 = new MutableLiveData();
    public final MutableLiveData liveData52 = new MutableLiveData();
    /**
     * LinkedHashMap iterates in insertion order, and putting an existing key again keeps its first
     * position. It is a raw type, so keys and values go unchecked at compile time.
     */
    public final LinkedHashMap itemMap = new LinkedHashMap();
    public final MutableLiveData liveData53 = new MutableLiveData();
    public final MutableLiveData liveData54 = new MutableLiveData();
    public final MutableLiveData liveData55 = new MutableLiveData();
    public final MutableLiveData liveData56 = new MutableLiveData();
    public final MutableLiveData liveData57 = new MutableLiveData();
    public final MutableLiveData liveData58 = new MutableLiveData();
    public final MutableLiveData liveData59 = new MutableLiveData();
    public final MutableLiveData liveData60 = new MutableLiveData();
    public final MutableLiveData liveData61 = new MutableLiveData();
    public final MutableLiveData liveData62 = new MutableLiveData();
    public final MutableLiveData liveData63 = new MutableLiveData();
    public final MutableLiveData liveData64 = new MutableLiveData();
    public final MutableLiveData liveData65 = new MutableLiveData();
    public final MutableLiveData liveData66 = new MutableLiveData();
    public final MutableLiveData<Integer> liveData67 = new MutableLiveData<>();
    public final MutableLiveData<String> headerTitle = new MutableLiveData<>();
    public final MutableLiveData liveData69 = new MutableLiveData();
    public final MutableLiveData liveData70 = new MutableLiveData();
    public final MutableLiveData liveData71 = new MutableLiveData();
    public final MutableLiveData liveData72 = new MutableLiveData();
    public final MutableLiveData liveData73 = new MutableLiveData();
    public final MutableLiveData liveData74 = new MutableLiveData();
    public final MutableLiveData liveData75 = new MutableLiveData();
    public final MutableLiveData liveData76 = new MutableLiveData();
    public final MutableLiveData liveData77 = new MutableLiveData();
    public final MutableLiveData liveData78 = new MutableLiveData();
    public final MutableLiveData liveData79 = new MutableLiveData();
    public final MutableLiveData liveData80 = new MutableLiveData();
    public final MutableLiveData liveData81 = new MutableLiveData();
    public final MutableLiveData liveData82 = new MutableLiveData();
    public final MutableLiveData liveData83 = new MutableLiveData();
    public final MutableLiveData liveData84 = new MutableLiveData();
    public final MutableLiveData liveData85 = new MutableLiveData();
    public final MutableLiveData liveData86 = new MutableLiveData();
    public final MutableLiveData liveData87 = new MutableLiveData();
    public final MutableLiveData liveData88 = new MutableLiveData();
    public final MutableLiveData liveData89 = new MutableLiveData();
    public final MutableLiveData liveData90 = new MutableLiveData();
    public final MutableLiveData liveData91 = new MutableLiveData();

    public MainViewModel() {
        new MutableLiveData();
        new MutableLiveData();
        new MutableLiveData();
        new MutableLiveData();
        new MutableLiveData();
        new MutableLiveData();
        new MutableLiveData();
        new MutableLiveData();
        new MutableLiveData();
        new MutableLiveData();
        new MutableLiveData();
        new MutableLiveData();
        new MutableLiveData();
        new MutableLiveData();
    }
}
