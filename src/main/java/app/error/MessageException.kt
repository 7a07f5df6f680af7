/*
 * Message-only Exception subclass with no cause or extra fields.
 */
package app.error

class MessageException(msg: String): Exception(msg) {

}
