package grid

/** Same order as app.grid.GridMode: none, 3x3, 4x2, cross, golden 2, golden 4, diagonal, triangles 1-3. */
enum class GridOverlay { NONE, RULE_OF_THIRDS_FINE, FIVE_X, THIRDS, WINGS, RADIAL, DIAGONAL, FRAME, TUNNEL, FRAME_TUNNEL }
