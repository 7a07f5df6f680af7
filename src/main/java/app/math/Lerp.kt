package app.math

/**
 * The value [fraction] of the way along a span of (stop - start), counted from [base].
 */
fun lerp(stop: Float, start: Float, fraction: Float, base: Float): Float = base + (stop - start) * fraction
