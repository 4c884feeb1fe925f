/*
 * Fixes all four buffer-state flags of AbstractBuffer to true as final overrides and passes the
 * undelivered-element handler up.
 */
package channel

open class UnlimitedBuffer<E>(onUndeliveredElement: ((E) -> Unit)?) : AbstractBuffer<E>(onUndeliveredElement) {
    protected final override val isBufferAlwaysEmpty: Boolean get() = true
    protected final override val isBufferEmpty: Boolean get() = true
    protected final override val isBufferAlwaysFull: Boolean get() = true
    protected final override val isBufferFull: Boolean get() = true
}
