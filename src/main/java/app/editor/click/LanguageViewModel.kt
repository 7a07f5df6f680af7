/*
 * Builds a fixed list of eight languages, gives some of them regional variants, and publishes a
 * flat list for display. loadLanguages marks a starting selection and hands the nested items to
 * publishItems. publishItems stores them in items and writes a flattened copy to languageList,
 * with expanded languages followed by their children. onAction rebuilds items for a child pick, a
 * language pick or an expand toggle, then republishes; getSelectedItem reads the same stored
 * items, so both find nothing until a list has been published.
 */
package app.editor.click

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raldalio.zoomcamera.camerahd.R
import model.LanguageItem
import model.LanguageItem2
import model.LanguageVariant

class LanguageViewModel : ViewModel() {

    /**
     * Flattened rows for the UI, replaced as a whole on every publish.
     */
    val languageList = MutableLiveData<List<LanguageItem>>()
    /**
     * Starts as an empty string and then holds the label of the last selection made through
     * onAction.
     */
    val title: MutableLiveData<Any?> = MutableLiveData<Any?>("")

    /**
     * Nested state that onAction and getSelectedItem work from; publishItems overwrites it each
     * time.
     */
    val items = ArrayList<LanguageItem2>()

    /**
     * l_c is the language code to preselect and v the child name to mark inside it; with neither
     * given, only the default position below applies.
     */
    fun loadLanguages(
        layer: Int = 2,
        l_c: String? =null,
        v: String? = null
    ) {
        // 1-based position marked when no given language matches; none for layer > 1
        val defaultPosition = if (layer>1)-1 else 2
        val languages: List<LanguageItem2> = listOf(
            LanguageItem2(
                languageName = "English",
                languageCode = "en",
                variant = LanguageVariant("English", R.drawable.ic_language_en)

            ),
            LanguageItem2(
                languageName = "Spanish",
                languageCode = "es",
                variant = LanguageVariant("Española", R.drawable.ic_language_es)
            ),
            LanguageItem2(
                languageName = "Portuguese",
                languageCode = "pt",
                variant = LanguageVariant("Português", R.drawable.ic_language_pt)
            ),
            LanguageItem2(
                languageName = "Japanese",
                languageCode = "ja",
                variant = LanguageVariant("日本語", R.drawable.ic_language_jp)
            ),
            LanguageItem2(
                languageName = "Korean",
                languageCode = "ko",
                variant = LanguageVariant("한국인", R.drawable.ic_language_ko)
            ),
            LanguageItem2(
                languageName = "Hindi",
                languageCode = "hi",
                variant = LanguageVariant("हिन्दी", R.drawable.ic_language_hi)
            ),
            LanguageItem2(
                languageName = "French",
                languageCode = "fr",
                variant = LanguageVariant("Français", R.drawable.ic_language_fr)
            ),
            LanguageItem2(
                languageName = "German",
                languageCode = "de",
                variant = LanguageVariant("Deutsch", R.drawable.ic_language_de)
            )
        )
        // Only es, en, ja, ko and pt get children; hi, fr and de get an empty list and are marked
        // through their own variant instead.
        val new_items = languages.map { item ->
            val children = when (item.languageCode.lowercase()) {
                "es" -> listOf(
                    LanguageVariant(
                        "Spanish",
                        R.drawable.ic_language_es
                    ),
                    LanguageVariant("Mexican", R.drawable.ic_language_mexico)
                )
                "en" -> listOf(
                    LanguageVariant(
                        "American",
                        R.drawable.ic_language_us
                    ),
                    LanguageVariant("British", R.drawable.ic_language_en),
                    LanguageVariant("Indian", R.drawable.ic_language_hi)
                )
                "ja" -> listOf(
                    LanguageVariant(
                        "Japanese",
                        R.drawable.ic_language_jp
                    ),
                )
                "ko" -> listOf(
                    LanguageVariant(
                        "Korean",
                        R.drawable.ic_language_ko
                    )
                )
                "pt" -> listOf(
                    LanguageVariant(
                        "Portuguese",
                        R.drawable.ic_language_pt
                    ),
                    LanguageVariant(
                        "EU",
                        R.drawable.ic_language_eu
                    ),
                    LanguageVariant("Brazin", R.drawable.ic_language_brazin)
                )
                else -> emptyList()
            }
            item.copy(
                children = children
            )
        }
        val data = new_items.toMutableList()
        // Gives -1 when l_c is null or no code matches, which sends control to the default branch.
        val pos = data.indexOfFirst { it.languageCode == l_c }
        if (l_c!= null && pos >=0){
            val item = data[pos]
            // A language without children gets its own variant marked. Otherwise the child whose
            // name equals v is marked and the language expanded, so l_c "en" with v "British"
            // marks British only; a v that matches no child still expands the language but marks
            // nothing.
            if (item.children.isEmpty()){
                data[pos] = item.copy(
                    variant = item.variant.copy(selected = true)
                )
            } else {
                val cvs = item.children.map {
                    it.copy(selected = it.name == v)
                }
                data[pos] = item.copy(children = cvs, expanded = true)
            }
            // The published order is the reverse of the order ItemComparator gives.
            val rs = data.sortedWith(ItemComparator()).reversed().toList()
            publishItems(rs)
        } else {
            // With layer 1 the index is 1 (Spanish), and its item-level selected flag is set, not
            // its variant flag. With the default layer 2 the position is -1, so nothing is marked.
            if (defaultPosition>0 && defaultPosition<=data.size){
                val i = defaultPosition-1
                data[i] = data[i].copy( selected = true)
            }
            publishItems(data.toList())
        }

    }

    fun publishItems(list: List<LanguageItem2>) {
        items.clear()
        items.addAll(list)
        val buffer: MutableList<LanguageItem> = ArrayList()
        list.forEach { item ->
            if (item.expanded) {
                // An expanded language becomes a header row followed by one ChildItem per child,
                // each carrying the parent's languageCode. Expanded "en" therefore yields four
                // rows.
                val p_items = arrayListOf(
                    item.toLanguageItem()
                )
                p_items.addAll(item.children.map {
                    LanguageItem.ChildItem(
                        varianceName = it.name,
                        languageCode = item.languageCode,
                        flagResource = it.flagRes,
                        key = it.key,
                        selected = it.selected
                    )
                })
                buffer.addAll( p_items.toList())
            } else buffer.add(item.toLanguageItem())
        }
        // LiveData's value setter must run on the main thread.
        languageList.value = buffer
    }

    /**
     * Returns the first item in list order whose variant or any child is selected, or null. The
     * item-level selected flag is not checked.
     */
    fun getSelectedItem(): LanguageItem2? {
        items.forEach {
            if (it.variant.selected) return it
            if (it.children.any { ch ->
                    ch.selected
                }) return it
        }
        return null
    }

    fun onAction(model: LanguageItem) {
        when(model){
            is LanguageItem.ChildItem -> {
                // Every child whose key equals model.key is marked, in any language. All variants
                // and item-level flags are cleared, while the expanded state is kept.
                val new_items = items.map {
                    val v = it.variant.copy(selected = false)
                    val ch = it.children.map {ch ->
                        ch.copy(selected = ch.key == model.key)
                    }
                    it.copy(
                        variant = v,
                        children = ch,
                        selected = false
                    )
                }
                publishItems(new_items)
            }
            is LanguageItem.LanguageSelect -> {
                // Only the variant whose item key matches is marked; every child is cleared, so
                // one kind of selection replaces the other.
                val new_items = items.map {
                    val v = it.variant.copy(selected = it.key == model.key)
                    val ch = it.children.map {ch ->
                        ch.copy(selected = false)
                    }
                    it.copy(
                        variant = v,
                        children = ch,
                        selected = false
                    )
                }
                publishItems(new_items)
            }
            is LanguageItem.LanguageClick -> {
                // Flips expanded for the matching key only and keeps variant and child selections;
                // item-level selected is cleared for all.
                val new_items = items.map {
                    it.copy(
                        expanded = if (it.key == model.key) !it.expanded else it.expanded,
                        selected = false
                    )
                }
                publishItems(new_items)
            }
        }
        // Only selections change the title; expand toggles leave it as it was.
        if (model !is LanguageItem.LanguageClick) {
            title.value = model.label()
        }
    }
}
