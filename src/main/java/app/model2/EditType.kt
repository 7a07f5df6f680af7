/*
 * An enum with no constants, so no EditType value can exist.
 */
package app.model2

enum class EditType
