/*
 * Exception subclass whose sole constructor argument is the message.
 */
package app.error

class SimpleException(msg: String): Exception(msg) {
}
