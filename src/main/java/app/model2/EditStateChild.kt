package app.model2

/** Editor menu tools. */
enum class EditStateChild { FRAME, TEXT, FILTER, STICKER, BACKGROUND, DRAW }
