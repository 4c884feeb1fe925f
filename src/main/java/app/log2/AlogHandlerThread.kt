/*
 * Runs one handler thread that writes lazily built log text to BtmConfigHolder's log sink, and
 * also to the secondary sink when dual write is on. Until the looper is prepared, log() parks
 * messages, stamped with their send time, in pendingMessages. onLooperPrepared then sleeps for the
 * configured delay, creates the handler and flushes the buffer in insertion order. After that,
 * log() posts straight to the handler. The message lambda runs only in handleMessage, on this
 * thread, never on the caller's.
 */
package app.log2

import android.os.Handler
import android.os.Message
import app.btm.util.BtmSwitch
import app.context.ContextManager
import app.page.BtmConfigHolder
import app.settings.BtmSettings
import com.bytedance.bpea.transmit.delegate.BPEAHandlerThread
import com.bytedance.bpea.transmit.hook.HandlerHook

internal object AlogHandlerThread : BPEAHandlerThread("BtmSDK-ALog"), Handler.Callback {
    private val pendingMessages = ArrayList<Message>()

    /**
     * Volatile, so a caller thread sees the handler as soon as the looper thread assigns it.
     */
    @Volatile
    private var handler: Handler? = null
    
    private fun bpea_origin_onLooperPrepared() {
        super.onLooperPrepared()
        try {
            Thread.sleep(BtmSettings.settings.alog.sleepMillis)
        } catch (e: Exception) {
            BtmMonitor.devErr(
                1498,
                "ALogHandlerThread#onLooperPrepared",
                throwable = e
            )
        }
        // The handler is assigned before the flush, so any log() call that takes the lock
        // afterwards sees it non-null and does not add to a list that will not be flushed again.
        handler = Handler(looper, this)
        synchronized(pendingMessages) {
            pendingMessages.forEach {
                handler?.sendMessage(it)
            }
            pendingMessages.clear()
        }
    }

    fun log(tag: String, msg: () -> Any) {
        if (!BtmSwitch.isEnabled()) return
        val h = handler
        if (h != null) {
            val message = Message.obtain(h, 0, LogData(tag, msg))
            message.sendToTarget()
        } else {
            synchronized(pendingMessages) {
                try {
                    // Re-checked under the lock: a null here means the flush has not run yet, so
                    // that flush is sure to send this message.
                    if (handler == null) {
                        pendingMessages.add(
                            Message.obtain(
                                null,
                                0,
                                LogData(
                                    tag,
                                    msg,
                                    System.currentTimeMillis()
                                )
                            )
                        )
                    } else {
                        Message.obtain(handler, 0, LogData(tag, msg)).sendToTarget()
                    }
                } catch (e: Exception) {
                    BtmMonitor.devErr(
                        1498,
                        "ALogHandlerThread#sendMessage",
                        throwable = e
                    )
                }
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        val any = HandlerHook.getMessageObj(msg.obj)
        if (any is LogData) {
            try {
                // Only messages buffered before the handler existed carry realSendTime, so only
                // they get the delay prefix.
                val delayTime = if (any.realSendTime != null) {
                    "delayTime: ${System.currentTimeMillis() - any.realSendTime!!}\n"
                } else ""
                // If msg is not a lambda, the cast yields null and the logged text ends in "null".
                val finalText = delayTime + (any.msg as? () -> Any?)?.invoke()
                BtmConfigHolder.logSink?.info(any.tag, finalText)
                if (BtmConfigHolder.isDualWriteEnabled) {
                    BtmConfigHolder.secondaryLogSink?.info(any.tag, finalText)
                }
            } catch (e: Exception) {
                BtmMonitor.devErr(
                    1498,
                    "ALogHandlerThread#handleMessage",
                    throwable = e
                )
            }
            return true
        }

        // Returning false lets messages that do not carry LogData fall through to the Handler's
        // own handling.
        return false
    }

    override fun onLooperPrepared() {
        val bound = ContextManager.bind(bpeaTraceContext)
        try {
            bpea_origin_onLooperPrepared()
        } finally {
            if (bound) {
                ContextManager.release()
            }
        }
    }
}
