/*
 * A singleton function object that returns the current wall-clock time in epoch milliseconds.
 */
package app.conversation.completeness

internal object CurrentTimeMillisSupplier : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
