/*
 * Implements RefreshUiHandler as a singly linked list of nodes. createChain makes an empty head.
 * addHandler fills the head first, then appends nodes at the tail and skips any handler already
 * present by identity. Each dispatch walks from the node it is called on to the tail in insertion
 * order.
 */
package com.bytedance.i18n.android.magellan.mux.refresh

import fp.RefreshUiHandler

/**
 * Linked chain of UI handlers; each callback is passed to every handler in turn.
 */
internal class HandlerChain private constructor() : RefreshUiHandler {

    private var handler: RefreshUiHandler? = null
    private var next: HandlerChain? = null

    /**
     * Compares by identity, so two distinct handlers that are equal can both be added.
     */
    private fun hasHandler(handler: RefreshUiHandler): Boolean {
        return this.handler?.let {
            it === handler
        } ?: false
    }

    /**
     * Checks only this node. Since addHandler fills the head first, an empty head means the chain
     * holds no handlers.
     */
    fun hasHandlers(): Boolean = handler != null

    override fun dispatchBegin(frame: MuxPtrFrameLayout?) {
        // Only dispatchBegin returns early. The other dispatch methods walk anyway, which calls
        // nothing on an empty head.
        if (!hasHandlers()) {
            return
        }

        var current: HandlerChain? = this

        while (current != null) {
            current.handler?.dispatchBegin(frame)
            current = current.next
        }
    }

    override fun dispatchReset(frame: MuxPtrFrameLayout?) {
        var current: HandlerChain? = this

        while (current != null) {
            current.handler?.dispatchReset(frame)
            current = current.next
        }
    }

    override fun dispatchPrepare(frame: MuxPtrFrameLayout?) {
        var current: HandlerChain? = this

        while (current != null) {
            current.handler?.dispatchPrepare(frame)
            current = current.next
        }
    }

    override fun dispatchComplete(frame: MuxPtrFrameLayout?) {
        var current: HandlerChain? = this

        while (current != null) {
            current.handler?.dispatchComplete(frame)
            current = current.next
        }
    }

    override fun dispatchPositionChange(frame: MuxPtrFrameLayout?, isUnderTouch: Boolean, status: Byte, ptrIndicator: MuxPtrIndicator?) {
        var current: HandlerChain? = this

        while (current != null) {
            current.handler?.dispatchPositionChange(frame, isUnderTouch, status, ptrIndicator)
            current = current.next
        }
    }

    companion object {

        /**
         * A null head or handler is ignored. With chain A→B, adding A stops at the head as a
         * duplicate, and adding C appends it after B.
         */
        fun addHandler(head: HandlerChain?, handler: RefreshUiHandler?) {
            if (handler == null) {
                return
            }
            if (head == null) {
                return
            }
            if (head.handler == null) {
                head.handler = handler
                return
            }

            var current: HandlerChain? = head
            while (true) {
                // The loop only moves to a next node that it has just seen is non-null, so current
                // is never null here.
                if (current!!.hasHandler(handler)) {
                    return
                }

                if (current.next == null) {
                    current.next = HandlerChain().apply {
                        this.handler = handler
                    }
                    return
                }
                current = current.next
            }
        }

        fun createChain(): HandlerChain {
            return HandlerChain()
        }
    }
}
