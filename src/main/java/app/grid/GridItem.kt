/*
 * A grid option with its title resource and mode; unselected by default.
 */
package app.grid

data class GridItem(val titleRes: Int, val gridType: GridMode, val selected: Boolean = false)
