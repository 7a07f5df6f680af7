/*
 * Names the side, left or right, for a done button.
 */
package config

enum class DoneButtonPosition { LEFT, RIGHT }
