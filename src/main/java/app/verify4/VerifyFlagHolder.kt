/*
 * Shared mutable verifyFlag, false until some caller sets it.
 */
package app.verify4

object VerifyFlagHolder {
    var verifyFlag: Boolean = false
}
