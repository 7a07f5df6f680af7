/*
 * Exception subclass carrying a message and a parent exception as its cause.
 */
package app.error

class CauseException(msg: String, parent: Exception): Exception(msg, parent) {
}
