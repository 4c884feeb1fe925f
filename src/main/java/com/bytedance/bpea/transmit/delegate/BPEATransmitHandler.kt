/*
 * A Handler that sends the sender's SlotContext along with each message to the thread that handles
 * it. On send, transmitBPEAContextByMsg puts the current context into the Bundle or into msg.obj,
 * chosen by FeatureConfig.sampleRate and by whether obj is taken. On dispatch,
 * replayContextFromMessage reads the context back, restores obj and binds it, and dispatchMessage
 * releases it afterwards. Both sides act only while the network monitor flag is on.
 */
package com.bytedance.bpea.transmit.delegate

import android.os.Handler
import android.os.Looper
import android.os.Message
import logging.logPlain
import app.context.ContextManager
import app.context.FeatureConfig
import app.context.SlotContext

open class BPEATransmitHandler : Handler {
    /**
     * makeAsynchronous sets this flag, and after that every message sent through sendMessageAtTime
     * or the front-of-queue methods here is marked asynchronous.
     */
    private var mAsynchronous: Boolean = false

    companion object {
        const val USE_BUNDLE = 0
        const val USE_WRAPPER = 1
        const val USE_WRAPPER_WHEN_OBJ_IS_NOT_NULL = 2
        const val BPEA_CONTEXT_KEY = "BPEAContext"
    }

    /**
     * 通过 [msg] 恢复 [SlotContext]
     */
    private fun replayContextFromMessage(msg: Message): Boolean {
        if (!FeatureConfig.isNetworkMonitorActive()) {
            return false
        }

        if (msg.sendingUid != -1) {
            // sendingUid 有效时，使用当前类的 ClassLoader 反序列化 Bundle
            if (FeatureConfig.initialized) {
                logPlain("BPEA_Transmit", "replayContextFromMessage sendingUid ！= -1")
            }

            msg.peekData()?.classLoader = javaClass.classLoader
        }
        // Any mode other than USE_BUNDLE may have put the context into obj, so obj is checked
        // first, and a successful bind there ends the search.
        if (FeatureConfig.sampleRate != USE_BUNDLE) {
            val useObject = replayWithObject(msg)
            if (useObject) {
                return true
            }
        }
        // 消息没有关联 obj, 或者使用 Bundle 传递
        return replayWithBundle(msg)
    }

    /**
     * 把 [msg] 中的 data 取出，尝试从中读取并绑定 SlotContext
     * @return 是否绑定了 SlotContext
     */
    private fun replayWithBundle(msg: Message): Boolean {
        // peekData is used instead of data so that checking a message with no Bundle does not
        // create an empty one.
        if (msg.peekData()?.containsKey(BPEA_CONTEXT_KEY) == true) {
            val context = msg.peekData()?.getSerializable(BPEA_CONTEXT_KEY) as? SlotContext
            if (context != null) {
                return ContextManager.bind(context)
            }
        }
        return false
    }

    /**
     * 把 [msg] 的 obj 取出，尝试从中读取并绑定 SlotContext
     * @return 是否绑定了 SlotContext
     */
    private fun replayWithObject(msg: Message): Boolean {
        val obj = msg.obj
        if (obj is SlotContext) {
            val bound = ContextManager.bind(obj)
            // A bare context is stored only in an empty obj, so obj is set back to null before the
            // handler sees it.
            msg.obj = null
            return bound
        } else if (obj is ObjWrapper) {
            val bound = ContextManager.bind(obj.context)
            // This puts back the caller's own obj before dispatch, which is null when USE_WRAPPER
            // wrapped an empty obj.
            msg.obj = obj.originObj
            return bound
        }
        return false
    }

    /**
     * 将 [context] 放入到 msg 的 obj 中
     */
    private fun setMessageObj(msg: Message, context: SlotContext) {
        // Under USE_WRAPPER an empty obj is still wrapped and becomes ObjWrapper(null, context),
        // while other modes store the bare context.
        if (FeatureConfig.sampleRate == USE_WRAPPER) {
            msg.obj = ObjWrapper(msg.obj, context)
        } else {
            if (msg.obj == null) {
                msg.obj = context
            } else {
                msg.obj = ObjWrapper(msg.obj, context)
            }
        }
    }

    /**
     * 将当前 SlotContext 放入 [msg] 的 obj 或 Bundle 中进行传递
     */
    private fun transmitBPEAContextByMsg(msg: Message) {
        if (!FeatureConfig.isNetworkMonitorActive()) {
            return
        }
        val bpeaContext = ContextManager.current()
        if (bpeaContext != null) {
            // When a message already has an obj, that obj is left untouched and the context
            // travels in the Bundle, which data creates if it is missing.
            if (FeatureConfig.sampleRate == USE_BUNDLE || msg.obj != null) {
                // 使用 Bundle 模式或 msg.obj 已被占用时，放到 Bundle 里传递
                msg.data.putSerializable(BPEA_CONTEXT_KEY, bpeaContext)
            } else {
                setMessageObj(msg, bpeaContext)
            }
        }
    }

    override fun dispatchMessage(msg: Message) {
        val needReleaseContext = replayContextFromMessage(msg)
        try {
            super.dispatchMessage(msg)
        } finally {
            // release runs only when this dispatch bound a context, so a message that carried none
            // never triggers it.
            if (needReleaseContext) {
                ContextManager.release()
            }
        }
    }

    data class ObjWrapper(
        val originObj: Any?,
        val context: SlotContext
    )

    fun makeAsynchronous() {
        mAsynchronous = true
    }

    fun postAtFrontOfQueueByBPEA(r: Runnable): Boolean {
        val msg = Message.obtain(this, r)
        return sendMessageAtFrontOfQueueByBPEA(msg)
    }

    fun sendMessageAtFrontOfQueueByBPEA(msg: Message): Boolean {
        if (mAsynchronous) {
            msg.isAsynchronous = true
        }
        transmitBPEAContextByMsg(msg)
        return sendMessageAtFrontOfQueue(msg)
    }

    /**
     * Handler's post and sendMessage variants arrive here and so carry the context.
     * sendMessageAtFrontOfQueue bypasses this method and gets the same treatment through
     * sendMessageAtFrontOfQueueByBPEA.
     */
    override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
        if (mAsynchronous) {
            msg.isAsynchronous = true
        }
        transmitBPEAContextByMsg(msg)
        return super.sendMessageAtTime(msg, uptimeMillis)
    }

    constructor() : super()

    constructor(callback: Handler.Callback?) : super(callback)

    constructor(looper: Looper) : super(looper)

    constructor(looper: Looper, callback: Handler.Callback?) : super(looper, callback)
}
