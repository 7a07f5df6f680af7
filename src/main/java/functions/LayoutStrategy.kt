package functions

/** A collage placer: (layout, left, top, right, bottom, gap). */
typealias LayoutStrategy = (Any?, Any?, Any?, Any?, Any?, Any?) -> Any

/** A collage sizer: (layout, width, height, gap). */
typealias FourArgFunction = (Any?, Any?, Any?, Any?) -> Any
