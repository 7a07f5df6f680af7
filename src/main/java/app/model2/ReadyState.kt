package app.model2

/**
 * State of the draw panel, read by ordinal in PhotoEditHandler: DONE places the drawing as a layer,
 * CANCEL drops it, READY lets the DrawView take strokes.
 */
enum class ReadyState { NONE, DONE, CANCEL, READY, IDLE }
