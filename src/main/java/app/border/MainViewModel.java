package app.border;

import androidx.lifecycle.l0_2;

import java.util.LinkedHashMap;

import app.ui.BaseViewModel;

/**
 * Shared ViewModel with 91 observable fields and one ordered map. Every field is final, so an
 * observer can hold a reference for the model's whole lifetime.
 */
public final class MainViewModel extends BaseViewModel {
    /**
     * Field numbers do not follow declaration order: 1, then 10 to 19, then 2, then 20 to 26, then
     * 3 to 9, then 27 onward. Find a field by its name, not by its position.
     */
    public final l0_2 liveData1 = new l0_2();
    public final l0_2 liveData10 = new l0_2();
    public final l0_2 liveData11 = new l0_2();
    public final l0_2 liveData12 = new l0_2();
    public final l0_2 liveData13 = new l0_2();
    public final l0_2 liveData14 = new l0_2();
    public final l0_2 liveData15 = new l0_2();
    public final l0_2 liveData16 = new l0_2();
    public final l0_2 liveData17 = new l0_2();
    public final l0_2 liveData18 = new l0_2();
    public final l0_2 liveData19 = new l0_2();
    public final l0_2 liveData2 = new l0_2();
    public final l0_2 liveData20 = new l0_2();
    public final l0_2 liveData21 = new l0_2();
    public final l0_2 liveData22 = new l0_2();
    public final l0_2 liveData23 = new l0_2();
    public final l0_2 liveData24 = new l0_2();
    public final l0_2 liveData25 = new l0_2();
    public final l0_2 liveData26 = new l0_2();
    public final l0_2 liveData3 = new l0_2();
    public final l0_2 liveData4 = new l0_2();
    public final l0_2 liveData5 = new l0_2();
    public final l0_2 liveData6 = new l0_2();
    public final l0_2 liveData7 = new l0_2();
    /**
     * Unlike every other field, this one is built with an explicit null argument instead of the
     * no-argument constructor. Keep that form when editing.
     */
    public final l0_2 liveData8 = new l0_2(null);
    public final l0_2 liveData9 = new l0_2();
    public final l0_2 liveData27 = new l0_2();
    public final l0_2 liveData28 = new l0_2();
    public final l0_2 liveData29 = new l0_2();
    public final l0_2 liveData30 = new l0_2();
    public final l0_2 liveData31 = new l0_2();
    public final l0_2 liveData32 = new l0_2();
    public final l0_2 liveData33 = new l0_2();
    public final l0_2 liveData34 = new l0_2();
    public final l0_2 liveData35 = new l0_2();
    public final l0_2 liveData36 = new l0_2();
    public final l0_2 liveData37 = new l0_2();
    public final l0_2 liveData38 = new l0_2();
    public final l0_2 liveData39 = new l0_2();
    public final l0_2 liveData40 = new l0_2();
    public final l0_2 liveData41 = new l0_2();
    public final l0_2 liveData42 = new l0_2();
    public final l0_2 liveData43 = new l0_2();
    public final l0_2 liveData44 = new l0_2();
    public final l0_2 liveData45 = new l0_2();
    public final l0_2 liveData46 = new l0_2();
    public final l0_2 liveData47 = new l0_2();
    public final l0_2 liveData48 = new l0_2();
    public final l0_2 liveData49 = new l0_2();
    public final l0_2 liveData50 = new l0_2();
    public final l0_2 liveData51 = new l0_2();
    public final l0_2 liveData52 = new l0_2();
    /**
     * LinkedHashMap iterates in insertion order, and putting an existing key again keeps its first
     * position. It is a raw type, so keys and values go unchecked at compile time.
     */
    public final LinkedHashMap itemMap = new LinkedHashMap();
    public final l0_2 liveData53 = new l0_2();
    public final l0_2 liveData54 = new l0_2();
    public final l0_2 liveData55 = new l0_2();
    public final l0_2 liveData56 = new l0_2();
    public final l0_2 liveData57 = new l0_2();
    public final l0_2 liveData58 = new l0_2();
    public final l0_2 liveData59 = new l0_2();
    public final l0_2 liveData60 = new l0_2();
    public final l0_2 liveData61 = new l0_2();
    public final l0_2 liveData62 = new l0_2();
    public final l0_2 liveData63 = new l0_2();
    public final l0_2 liveData64 = new l0_2();
    public final l0_2 liveData65 = new l0_2();
    public final l0_2 liveData66 = new l0_2();
    public final l0_2 liveData67 = new l0_2();
    public final l0_2 liveData68 = new l0_2();
    public final l0_2 liveData69 = new l0_2();
    public final l0_2 liveData70 = new l0_2();
    public final l0_2 liveData71 = new l0_2();
    public final l0_2 liveData72 = new l0_2();
    public final l0_2 liveData73 = new l0_2();
    public final l0_2 liveData74 = new l0_2();
    public final l0_2 liveData75 = new l0_2();
    public final l0_2 liveData76 = new l0_2();
    public final l0_2 liveData77 = new l0_2();
    public final l0_2 liveData78 = new l0_2();
    public final l0_2 liveData79 = new l0_2();
    public final l0_2 liveData80 = new l0_2();
    public final l0_2 liveData81 = new l0_2();
    public final l0_2 liveData82 = new l0_2();
    public final l0_2 liveData83 = new l0_2();
    public final l0_2 liveData84 = new l0_2();
    public final l0_2 liveData85 = new l0_2();
    public final l0_2 liveData86 = new l0_2();
    public final l0_2 liveData87 = new l0_2();
    public final l0_2 liveData88 = new l0_2();
    public final l0_2 liveData89 = new l0_2();
    public final l0_2 liveData90 = new l0_2();
    public final l0_2 liveData91 = new l0_2();

    public MainViewModel() {
        new l0_2();
        new l0_2();
        new l0_2();
        new l0_2();
        new l0_2();
        new l0_2();
        new l0_2();
        new l0_2();
        new l0_2();
        new l0_2();
        new l0_2();
        new l0_2();
        new l0_2();
        new l0_2();
    }
}
