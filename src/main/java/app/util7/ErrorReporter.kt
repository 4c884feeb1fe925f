/*
 * Contract for reporting an unreachable point, by an optional message or by a throwable.
 */
package app.util7

interface ErrorReporter {
    fun ensureNotReachHere(message: String?, enableLocalTestTip: Boolean = true)

    fun ensureNotReachHere(t: Throwable)
}
