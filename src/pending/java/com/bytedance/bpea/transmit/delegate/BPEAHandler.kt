/*
 * Handler subclass that carries the sender's current BPEATraceContext to the thread that handles
 * the message. When a message is sent, the context is attached either to msg.obj or to the
 * message's data Bundle under BPEA_CONTEXT_KEY, chosen by TransmitFeatureFlags.getWrapperMode().
 * When the message is dispatched, that context is replayed before normal handling and restored
 * afterwards. msg.obj is put back to its original value so handlers see what the sender set. Both
 * sides do nothing while TransmitFeatureFlags.isEnabled() is false.
 */
package com.bytedance.bpea.transmit.delegate

import logging.Logger2
import android.os.BaseBundle
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.bytedance.bpea.transmit.BPEATraceContext
import java.io.Serializable
import trace.TraceContextUtils
import trace.TransmitFeatureFlags

open class BPEAHandler : Handler {

    companion object {
        /**
         * USE_BUNDLE always uses the Bundle; any other mode puts the context in msg.obj when obj
         * is null and falls back to the Bundle otherwise.
         */
        const val USE_BUNDLE = 0
        const val USE_WRAPPER = 1
        const val USE_WRAPPER_WHEN_OBJ_IS_NOT_NULL = 2
        const val BPEA_CONTEXT_KEY = "BPEAContext"
    }

    /**
     * Set by makeAsynchronous; every message sent through this handler is then marked
     * asynchronous.
     */
    private var mAsynchronous = false

    constructor() : super()

    constructor(callback: Callback?) : super(callback)

    constructor(looper: Looper) : super(looper)

    constructor(looper: Looper, callback: Callback?) : super(looper, callback)

    private fun replayContextFromMessage(msg: Message): Boolean {
        if (!TransmitFeatureFlags.isEnabled()) {
            return false
        }

        // A sendingUid other than -1 marks a message that came through another process, so the
        // Bundle gets this class's loader to be able to deserialize BPEATraceContext.
        if (msg.sendingUid != -1) {
            if (TransmitFeatureFlags.isDebugLogEnabled()) {
                Logger2.debug("BPEA_Transmit", "replayContextFromMessage sendingUid ！= -1")
            }
            msg.peekData()?.classLoader = javaClass.classLoader
        }

        // The object form is tried first and the Bundle second, because the sender may have used
        // either place depending on obj and mode.
        if (TransmitFeatureFlags.getWrapperMode() != USE_BUNDLE) {
            if (replayWithObject(msg)) {
                return true
            }
        }

        return replayWithBundle(msg)
    }

    private fun replayWithBundle(msg: Message): Boolean {

        if (msg.peekData()?.containsKey(BPEA_CONTEXT_KEY) != true) {
            return false
        }

        // A stored value of another type yields null here, and nothing is replayed.
        val context = msg.peekData()?.getSerializable(BPEA_CONTEXT_KEY) as? BPEATraceContext?


        return if (context == null) {
            return false
        } else {
            TraceContextUtils.replay(context)
        }
    }

    private fun replayWithObject(msg: Message): Boolean {
        val obj = msg.obj
        if (obj is BPEATraceContext) {
            val result = TraceContextUtils.replay(obj)
            // The context took the place of a null obj, so obj is reset to null before the handler
            // sees it.
            msg.obj = null
            return result
        } else if (obj is ObjWrapper) {
            val result = TraceContextUtils.replay(obj.getContext())
            // Puts back the sender's original obj so the handler sees the same value that was
            // sent.
            msg.obj = obj.getOriginObj()
            return result
        }
        return false
    }

    /**
     * Only reached with msg.obj null, so USE_WRAPPER yields ObjWrapper(null, context) and the
     * other non-Bundle modes store the context itself.
     */
    private fun setMessageObj(msg: Message, context: BPEATraceContext) {
        if (TransmitFeatureFlags.getWrapperMode() == USE_WRAPPER) {
            msg.obj = ObjWrapper(msg.obj, context)
        } else if (msg.obj == null) {
            msg.obj = context
        } else {
            msg.obj = ObjWrapper(msg.obj, context)
        }
    }

    private fun transmitBPEAContextByMsg(msg: Message) {
        if (!TransmitFeatureFlags.isEnabled()) {
            return
        }
        val context = TraceContextUtils.currentContext()
        if (context == null) {
            return
        }

        // Example: in mode USE_WRAPPER with obj set to a String, the context goes into the Bundle;
        // with obj null, obj becomes a wrapper.
        if (TransmitFeatureFlags.getWrapperMode() != USE_BUNDLE && msg.obj == null) {
            setMessageObj(msg, context)
        } else {
            msg.data.putSerializable(BPEA_CONTEXT_KEY, context)
        }
    }

    override fun dispatchMessage(msg: Message) {
        // needRestore is true only when a context was replayed, and the restore runs in finally
        // even if handling throws.
        val needRestore = replayContextFromMessage(msg)
        try {
            super.dispatchMessage(msg)
        } finally {
            if (needRestore) {
                TraceContextUtils.restore()
            }
        }
    }

    fun makeAsynchronous() {
        mAsynchronous = true
    }

    /**
     * Message.obtain(this, r) makes r the message callback, so dispatch runs r after the context
     * is replayed.
     */
    fun postAtFrontOfQueueByBPEA(r: Runnable): Boolean {
        val msg = Message.obtain(this, r)
        return sendMessageAtFrontOfQueueByBPEA(msg)
    }

    /**
     * Front-of-queue sends do not pass through sendMessageAtTime, so this path attaches the
     * context itself.
     */
    fun sendMessageAtFrontOfQueueByBPEA(msg: Message): Boolean {
        if (mAsynchronous) {
            msg.isAsynchronous = true
        }
        transmitBPEAContextByMsg(msg)
        return this.sendMessageAtFrontOfQueue(msg)
    }

    override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
        if (mAsynchronous) {
            msg.isAsynchronous = true
        }
        transmitBPEAContextByMsg(msg)
        return super.sendMessageAtTime(msg, uptimeMillis)
    }

    /**
     * Pairs the sender's original obj with the context; equals and hashCode cover both fields.
     */
    class ObjWrapper(
            private val originObj: Any?,
            private val context: BPEATraceContext
    ) {

        fun getContext(): BPEATraceContext {
            return context
        }

        fun getOriginObj(): Any? {
            return originObj
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ObjWrapper) return false

            if (originObj != other.originObj) return false
            if (context != other.context) return false

            return true
        }

        override fun hashCode(): Int {
            var result = originObj?.hashCode() ?: 0
            result = 31 * result + context.hashCode()
            return result
        }

        override fun toString(): String {
            return "ObjWrapper(originObj=$originObj, context=$context)"
        }

    }

}
