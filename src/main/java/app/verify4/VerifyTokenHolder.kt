/*
 * Shared mutable token, null until some caller assigns one.
 */
package app.verify4

object VerifyTokenHolder {
    var token: String? = null
}
