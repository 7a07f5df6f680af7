/*
 * Holds the LiveData channels through which the collage screens and panels exchange clicks,
 * events, settings and item lists. A panel sets or posts a value on one field, and every screen
 * observing that field reacts, so the parts share state without holding references to each other.
 * Several names are aliases bound to the same LiveData object, so posting under either name
 * reaches the observers of both. Fields typed with Unit carry no data; only the arrival of a value
 * matters. Raw-typed fields carry whatever the writer posts, and readers must cast it to match.
 */
package app.border;

import androidx.lifecycle.MutableLiveData;

import java.util.LinkedHashMap;

import androidx.lifecycle.ViewModel;

/**
 * Shared ViewModel of the collage maker, its panels and its text panel, with one ordered map. Every field is final, so an
 * observer can hold a reference for the model's whole lifetime.
 */
public final class MainViewModel extends ViewModel {
    /**
     * The collage maker and its panels talk through these fields; each is named for what its
     * readers use it for.
     */
    public final MutableLiveData<kotlin.Unit> layoutBorderClick = new MutableLiveData<>();
    /**
     * A Unit click signal: observers act on each new value and ignore its content. An observer
     * that subscribes later still receives the last value, so a click can replay after a
     * configuration change.
     */
    public final MutableLiveData<kotlin.Unit> drawClick = new MutableLiveData<>();
    /**
     * The current ColorStyle, typed so that observers receive it without a cast.
     */
    public final MutableLiveData<app.config.ColorStyle> colorStyle = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hiddenText = new MutableLiveData<>();
    public final MutableLiveData<Float> letterSpacing = new MutableLiveData<>();
    /**
     * From here on, fields without a type argument accept any object. The compiler checks nothing,
     * so an observer that casts to the wrong type fails only at runtime.
     */
    public final MutableLiveData eraserEvent = new MutableLiveData();
    public final MutableLiveData drawSaveEvent = new MutableLiveData();
    public final MutableLiveData drawUndoEvent = new MutableLiveData();
    public final MutableLiveData drawRedoEvent = new MutableLiveData();
    public final MutableLiveData drawResetEvent = new MutableLiveData();
    /**
     * Raw, so the count's type is whatever the writer posts; writer and readers must agree on it.
     */
    public final MutableLiveData imageCount = new MutableLiveData();
    public final MutableLiveData<kotlin.Unit> ratioClick = new MutableLiveData<>();
    public final MutableLiveData stickerAdded = new MutableLiveData();
    public final MutableLiveData stickerRemoved = new MutableLiveData();
    public final MutableLiveData textAdded = new MutableLiveData();
    public final MutableLiveData layoutChanged = new MutableLiveData();
    public final MutableLiveData ratioChanged = new MutableLiveData();
    public final MutableLiveData borderChanged = new MutableLiveData();
    public final MutableLiveData spacingChanged = new MutableLiveData();
    public final MutableLiveData<kotlin.Unit> backgroundClick = new MutableLiveData<>();
    public final MutableLiveData<kotlin.Unit> frameClick = new MutableLiveData<>();
    public final MutableLiveData<kotlin.Unit> textClick = new MutableLiveData<>();
    public final MutableLiveData<kotlin.Unit> filterClick = new MutableLiveData<>();
    public final MutableLiveData<kotlin.Unit> stickerClick = new MutableLiveData<>();
    /**
     * Created holding null explicitly, unlike the fields built with no argument, which hold no
     * value at all. Observers registered here are called at once with null, so they must handle a
     * null TextConfig.
     */
    public final MutableLiveData<app.config.TextConfig> textConfig = new MutableLiveData<>(null);
    public final MutableLiveData<kotlin.Unit> addClick = new MutableLiveData<>();
    public final MutableLiveData cornerChanged = new MutableLiveData();
    public final MutableLiveData backgroundChanged = new MutableLiveData();
    public final MutableLiveData backgroundColorChanged = new MutableLiveData();
    public final MutableLiveData backgroundBlurChanged = new MutableLiveData();
    public final MutableLiveData backgroundGradientChanged = new MutableLiveData();
    /**
     * Typed as RatioModel, so observers of the chosen ratio need no cast, unlike the raw
     * ratioChanged and layoutRatio.
     */
    public final MutableLiveData<app.editor.tools.RatioModel> selectedRatio = new MutableLiveData<>();
    public final MutableLiveData textEdited = new MutableLiveData();
    public final MutableLiveData textRemoved = new MutableLiveData();
    public final MutableLiveData drawOpened = new MutableLiveData();
    public final MutableLiveData drawClosed = new MutableLiveData();
    public final MutableLiveData logoAdded = new MutableLiveData();
    public final MutableLiveData logoRemoved = new MutableLiveData();
    public final MutableLiveData saveRequested = new MutableLiveData();
    public final MutableLiveData shareRequested = new MutableLiveData();
    public final MutableLiveData exportCompleted = new MutableLiveData();
    public final MutableLiveData draftSaved = new MutableLiveData();
    public final MutableLiveData draftLoaded = new MutableLiveData();
    public final MutableLiveData draftDeleted = new MutableLiveData();
    public final MutableLiveData toolSelected = new MutableLiveData();
    public final MutableLiveData tabSelected = new MutableLiveData();
    public final MutableLiveData backgroundCategories = new MutableLiveData();
    public final MutableLiveData backgroundItems = new MutableLiveData();
    public final MutableLiveData backgroundFullItems = new MutableLiveData();
    public final MutableLiveData stickerCategories = new MutableLiveData();
    public final MutableLiveData stickerItems = new MutableLiveData();
    public final MutableLiveData stickerFullItems = new MutableLiveData();
    /**
     * A plain LinkedHashMap, not observable: changes to it notify nobody, and iteration follows
     * insertion order. It has no locking of its own, so writers and readers on different threads
     * must coordinate.
     */
    public final LinkedHashMap itemMap = new LinkedHashMap();
    public final MutableLiveData collageCategories = new MutableLiveData();
    public final MutableLiveData selectedComponent = new MutableLiveData();
    public final MutableLiveData componentCount = new MutableLiveData();
    public final MutableLiveData swapMode = new MutableLiveData();
    public final MutableLiveData undoEnabled = new MutableLiveData();
    public final MutableLiveData frameItems = new MutableLiveData();
    public final MutableLiveData fontItems = new MutableLiveData();
    public final MutableLiveData colorItems = new MutableLiveData();
    public final MutableLiveData filterItems = new MutableLiveData();
    public final MutableLiveData bottomMenuVisible = new MutableLiveData();
    public final MutableLiveData topMenuVisible = new MutableLiveData();
    public final MutableLiveData loadingVisible = new MutableLiveData();
    public final MutableLiveData adjustPanelVisible = new MutableLiveData();
    public final MutableLiveData collageFullItems = new MutableLiveData();
    /**
     * Typed Integer, so observers receive a number here, while collageFullItems above is raw.
     */
    public final MutableLiveData<Integer> collageItems = new MutableLiveData<>();
    /**
     * The header text as a String; setting the same text again still notifies observers.
     */
    public final MutableLiveData<String> headerTitle = new MutableLiveData<>();
    public final MutableLiveData redoEnabled = new MutableLiveData();
    /**
     * This field and the two below are raw, so the type each level carries is set only by its
     * writers.
     */
    public final MutableLiveData primaryLevel = new MutableLiveData();
    public final MutableLiveData secondaryLevel = new MutableLiveData();
    public final MutableLiveData tertiaryLevel = new MutableLiveData();
    /**
     * The draw panel's state and brush settings, under the names CollageActionHandler 14 posts
     * them to; the same LiveData as swapMode and componentCount, which 16 and 15 observe.
     */
    public final MutableLiveData currentState = swapMode;
    /**
     * The alias works because componentCount is declared above: field initialisers run top to
     * bottom, and a reference to a field declared later would copy null.
     */
    public final MutableLiveData brush = componentCount;
    /** The same three under the names the draw panel's handler DrawEventHandler uses. */
    public final MutableLiveData readyState = swapMode;
    public final MutableLiveData brushConfig = componentCount;
    /**
     * The same object as selectedComponent, declared earlier, so a value set as brush data is also
     * delivered to selectedComponent's observers, and the reverse.
     */
    public final MutableLiveData brushData = selectedComponent;
    /**
     * The fields from here to the text style group are separate objects with no aliases. Each
     * notifies only its own observers.
     */
    public final MutableLiveData selectedBackground = new MutableLiveData();
    public final MutableLiveData enabledState = new MutableLiveData();
    public final MutableLiveData isLoading = new MutableLiveData();
    public final MutableLiveData borderColor = new MutableLiveData();
    /**
     * Typed Integer, so a null stroke colour can be set and observers must allow for it.
     */
    public final MutableLiveData<Integer> strokeColor = new MutableLiveData<>();
    public final MutableLiveData scaleProgress = new MutableLiveData();
    public final MutableLiveData rotation = new MutableLiveData();
    /**
     * Typed Float. It holds no value until first set, so getValue returns null before then.
     */
    public final MutableLiveData<Float> alphaValue = new MutableLiveData<>();
    public final MutableLiveData showEditControls = new MutableLiveData();
    public final MutableLiveData iconConfig = new MutableLiveData();
    public final MutableLiveData collageType = new MutableLiveData();
    public final MutableLiveData photoList = new MutableLiveData();
    public final MutableLiveData layoutRatio = new MutableLiveData();
    public final MutableLiveData backgroundColor = new MutableLiveData();
    public final MutableLiveData borderWidth = new MutableLiveData();
    public final MutableLiveData cornerRadius = new MutableLiveData();
    public final MutableLiveData spacing = new MutableLiveData();

    /**
     * Raw, like the other text events near it. Its observers decide what a posted value means.
     */
    public final MutableLiveData previewText = new MutableLiveData();
    public final MutableLiveData shadowChanged = new MutableLiveData();
    /**
     * These typed Boolean, Integer and Float fields carry text style settings. Because they are
     * boxed, each can hold null before it is first set.
     */
    public final MutableLiveData<Boolean> showControl = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showOverlay = new MutableLiveData<>();
    public final MutableLiveData<Boolean> strokeEnabled = new MutableLiveData<>();
    public final MutableLiveData<Integer> textColor = new MutableLiveData<>();
    public final MutableLiveData<Float> textSize = new MutableLiveData<>();
    public final MutableLiveData galleryImage = new MutableLiveData();
    public final MutableLiveData currentImage = new MutableLiveData();
    public final MutableLiveData selectedTemplate = new MutableLiveData();

    /**
     * The collage text panel's "None | Edit | Color" panels of its colour, stroke and shadow tools,
     * which EditorClickHandler opens and closes, and its cancel and apply events (EditorCallback 0
     * and 1).
     */
    public final MutableLiveData<Boolean> editPanelLive = new MutableLiveData<>();
    public final MutableLiveData<Boolean> strokePanelLive = new MutableLiveData<>();
    public final MutableLiveData<Boolean> shadowPanelLive = new MutableLiveData<>();
    public final MutableLiveData<kotlin.Unit> cancelEvent = new MutableLiveData<>();
    public final MutableLiveData<kotlin.Unit> applyEvent = new MutableLiveData<>();

    /**
     * Every field is created by its initialiser before this body runs, so the model is fully
     * usable once construction ends.
     */
    public MainViewModel() {
        new MutableLiveData();
        new MutableLiveData();
        new MutableLiveData();
        new MutableLiveData();
    }

    /**
     * The filter panel's "no filter" state: no name, no category, first position.
     */
    public final app.editor.FilterModel noFilterUiState() {
        // A new FilterModel is made on each call, so two results are distinct objects. Whether
        // they compare equal depends on FilterModel.
        return new app.editor.FilterModel(0, "", null, 0);
    }
}
