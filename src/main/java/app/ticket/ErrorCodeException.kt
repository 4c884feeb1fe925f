/*
 * Exception carrying an integer error code; its message is also passed to Exception.
 */
package app.ticket

class ErrorCodeException(val code: Int, override val message: String) : Exception(message)
