/*
 * Exception subclass built from a message alone, with no cause.
 */
package app.error

class ErrorException(msg: String): Exception(msg) {

}
