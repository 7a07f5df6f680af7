/*
 * Declares the AdDisplayMode enum type, which lists no constants.
 */
package yg

enum class AdDisplayMode
