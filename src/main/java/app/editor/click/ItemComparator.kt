package app.editor.click

import model.LanguageItem2

/**
 * Orders languages holding the chosen variant (own or child) after the others.
 */
class ItemComparator : Comparator<LanguageItem2> {
    override fun compare(a: LanguageItem2, b: LanguageItem2): Int =
        chosen(a).compareTo(chosen(b))

    private fun chosen(item: LanguageItem2) = item.variant.selected || item.children.any { it.selected }
}
