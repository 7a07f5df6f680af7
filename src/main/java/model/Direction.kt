package model

/** The edge of a collage photo that a resize handle moves. */
enum class Direction { LEFT, RIGHT, TOP, BOTTOM }
