/*
 * Keeps an ordered, singly linked chain of PtrUIHandler entries and passes each UI callback to
 * every entry in turn, so the whole chain can act as one PtrUIHandler. The companion functions
 * build and edit the chain from its head. addHandler fills an empty head or adds a holder at the
 * tail. removeHandler unlinks matching holders and returns the head the caller must keep from then
 * on. Each callback walks from this holder along mNext and skips holders whose mHandler is null.
 */
package com.bytedance.i18n.android.magellan.mux.refresh

import ptrhandler.PtrUIHandler

/**
 * The constructor is private, so holders come only from create() and addHandler.
 */
class MuxPtrUIHandlerHolder private constructor() : PtrUIHandler {

    private var mHandler: PtrUIHandler? = null
    private var mNext: MuxPtrUIHandlerHolder? = null

    fun hasHandler(): Boolean {
        return mHandler != null
    }

    private fun isSameHandler(handler: PtrUIHandler?): Boolean {
        // Compares by identity (===), so an equal but distinct handler object counts as a
        // different handler; a holder with no handler never matches.
        return mHandler != null && mHandler === handler
    }

    override fun onUIReset(frame: MuxPtrFrameLayout?) {
        var curHandler: MuxPtrUIHandlerHolder? = this
        // The do-while always visits this holder, even when it holds no handler.
        do {
            curHandler?.mHandler?.onUIReset(frame)
            curHandler = curHandler!!.mNext
        } while (curHandler != null)
    }

    override fun onUIRefreshPrepare(frame: MuxPtrFrameLayout?) {
        // Only this callback returns early when the head holder is empty.
        if (!hasHandler()) {
            return
        }
        var curHandler: MuxPtrUIHandlerHolder? = this
        do {
            curHandler?.mHandler?.onUIRefreshPrepare(frame)
            curHandler = curHandler!!.mNext
        } while (curHandler != null)
    }

    override fun onUIRefreshBegin(frame: MuxPtrFrameLayout?) {
        var curHandler: MuxPtrUIHandlerHolder? = this
        do {
            curHandler?.mHandler?.onUIRefreshBegin(frame)
            curHandler = curHandler!!.mNext
        } while (curHandler != null)
    }

    override fun onUIPositionChange(frame: MuxPtrFrameLayout?, isUnderTouch: Boolean, status: Byte, ptrIndicator: MuxPtrIndicator?) {
        var curHandler: MuxPtrUIHandlerHolder? = this
        do {
            curHandler?.mHandler?.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator)
            curHandler = curHandler!!.mNext
        } while (curHandler != null)
    }

    override fun onUIRefreshComplete(frame: MuxPtrFrameLayout?) {
        var curHandler: MuxPtrUIHandlerHolder? = this
        do {
            curHandler?.mHandler?.onUIRefreshComplete(frame)
            curHandler = curHandler!!.mNext
        } while (curHandler != null)
    }

    companion object {

        fun addHandler(head: MuxPtrUIHandlerHolder?, ptrUIHandler: PtrUIHandler?) {
            if (ptrUIHandler == null) {
                return
            }
            if (head == null) {
                return
            } else if (head.mHandler == null) {
                head.mHandler = ptrUIHandler
                return
            } else {
                var current: MuxPtrUIHandlerHolder = head
                // Stops at the first holder that already has this handler, so nothing is added
                // twice. Otherwise it appends at the tail. With A→B, adding B changes nothing and
                // adding C gives A→B→C.
                while (true) {
                    if (current.isSameHandler(ptrUIHandler)) {
                        break
                    }
                    if (current.mNext == null) {
                        val newHolder = MuxPtrUIHandlerHolder()
                        newHolder.mHandler = ptrUIHandler
                        current.mNext = newHolder
                        break
                    }
                    current = current.mNext!!
                }
            }
        }

        fun removeHandler(head: MuxPtrUIHandlerHolder?, ptrUIHandler: PtrUIHandler?): MuxPtrUIHandlerHolder? {
            if (head == null || ptrUIHandler == null || head.mHandler == null) {
                return head
            }

            var currentHolder: MuxPtrUIHandlerHolder? = head
            var prevHolder: MuxPtrUIHandlerHolder? = null
            var newHead: MuxPtrUIHandlerHolder? = head
            do {
                // There is no break after a match, so every holder with this handler is unlinked,
                // and its mNext is cleared.
                if (currentHolder!!.isSameHandler(ptrUIHandler)) {
                    if (prevHolder == null) {
                        // remove head
                        newHead = currentHolder.mNext
                        currentHolder.mNext = null
                        currentHolder = newHead
                    } else {
                        // remove element which in the middle of linked list or at the end
                        prevHolder.mNext = currentHolder.mNext
                        currentHolder.mNext = null
                        // prevHolder is not advanced, so the next holder is checked against the
                        // same predecessor.
                        currentHolder = prevHolder.mNext
                    }
                } else {
                    prevHolder = currentHolder
                    currentHolder = currentHolder.mNext
                }
            } while (currentHolder != null)

            // When every holder was removed, a new empty holder is returned, so the result is
            // non-null. Removing A from A alone gives an empty holder; from A→B it gives B.
            if (newHead == null) {
                newHead = MuxPtrUIHandlerHolder()
            }
            return newHead
        }

        fun create(): MuxPtrUIHandlerHolder {
            return MuxPtrUIHandlerHolder()
        }
    }
}
