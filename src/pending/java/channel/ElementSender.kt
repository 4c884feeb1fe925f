package channel

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.Symbol

/**
 * Waiting party of a channel that an element can be handed to directly.
 */
interface ElementSender<in E> {
    /**
     * Result object of this waiting party.
     */
    val pendingPromise: Any

    /**
     * Completes the hand-over of [value].
     */
    fun completeResumeReceive(value: E)

    /**
     * Tries to hand over [value] to this waiting party.
     */
    fun tryResumeReceive(value: E, otherOp: LockFreeLinkedListNode.PrepareOp?): Symbol?
}
