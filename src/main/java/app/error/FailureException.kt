/*
 * Exception subclass taking only a message; no cause is attached.
 */
package app.error

class FailureException(msg: String): Exception(msg) {

}
