package model

/**
 * One row of the language list: a language with variants (LanguageClick, expands), a language
 * without variants (LanguageSelect, selects) or a variant under an expanded language (ChildItem).
 */
sealed class LanguageItem {
    abstract val name: String
    abstract val key: String

    /** Value the screen's title takes when this row is chosen. */
    fun label(): String = key

    data class LanguageClick(
        override val name: String,
        val flagResource: Int,
        val regionName: String,
        val flags: List<Int>,
        val showHint: Boolean,
        override val key: String
    ) : LanguageItem()

    data class LanguageSelect(
        override val name: String,
        val languageCode: String,
        val flagResource: Int,
        val regionName: String,
        val selected: Boolean,
        val showHint: Boolean,
        override val key: String
    ) : LanguageItem()

    data class ChildItem(
        val varianceName: String,
        val languageCode: String,
        val flagResource: Int,
        val selected: Boolean,
        override val key: String
    ) : LanguageItem() {
        override val name: String get() = varianceName
    }
}
