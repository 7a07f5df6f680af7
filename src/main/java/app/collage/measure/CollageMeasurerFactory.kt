package app.collage.measure

/** PatternFactory's name for [collageMeasurer]: the measurer of layout [layoutType]. */
fun CollageMeasurer2(layoutType: Int): CollageMeasurer2 = collageMeasurer(layoutType)
