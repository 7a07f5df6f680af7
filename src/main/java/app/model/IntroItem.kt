package app.model

/**
 * One intro page. Ad pages carry no content; the page callback fills their frame.
 */
data class IntroItem(
    val imageRes: Int,
    val title: String,
    val content: String,
    val type: IntroItemType = IntroItemType.Intro
)

enum class IntroItemType(val viewType: Int) {
    Intro(0),
    Ad(1)
}
