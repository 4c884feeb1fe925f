/*
 * A lock-free list node for a waiting sender that exposes its pending value and hooks to resume,
 * complete, close or cancel it.
 */
package channel

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.Symbol

abstract class SendOperation : LockFreeLinkedListNode() {
    abstract val pollResult: Any?
    abstract fun tryResumeSend(otherOp: LockFreeLinkedListNode.PrepareOp?): Symbol?
    abstract fun completeResumeSend()
    abstract fun resumeSendClosed(closed: CornerShape<*>)

    open fun onCancelled() {}
}
