package app.collage

/** A saved collage's layout template, applied with its layers when a draft is restored. */
data class CollageItem(val layout: CollageType)
