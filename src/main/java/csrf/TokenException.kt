/*
 * Exception with a message and an optional cause, thrown and caught inside CsrfTokenProvider when
 * cookie parsing fails.
 */
package csrf

class TokenException : Exception {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
