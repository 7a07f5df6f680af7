/*
 * A regional form of a language; key defaults to its name.
 */
package model

data class LanguageVariant(
    val name: String,
    val flagRes: Int,
    val selected: Boolean = false,
    val key: String = name
)
