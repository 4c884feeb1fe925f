/*
 * Queues log entries from any thread into a bounded deque and drains them into the primary log
 * sink on one worker thread. enqueue stamps each entry with its time and reports dev error 1497
 * when the 50000-entry queue is full. The worker drains only if logging is enabled and a sink
 * exists when it starts. If either is missing, run returns and nothing ever takes from the queue.
 * Otherwise the worker sleeps for the configured delay and loops forever, evaluating each lazy
 * message on its own thread.
 */
package app.log2

import app.btm.util.BtmSwitch
import app.context.ContextManager
import app.page.BtmConfigHolder
import app.settings.BtmSettings
import com.bytedance.bpea.transmit.delegate.BPEAThread
import java.util.concurrent.LinkedBlockingDeque

internal object AlogHandlerThreadV2 : BPEAThread("BtmSDK-ALog") {
    private val queue: LinkedBlockingDeque<LogData> by lazy { LinkedBlockingDeque<LogData>(50000) }

    @Volatile
    private var started: Boolean = false

    fun enqueue(tag: String, msg: () -> Any) {
        if (!BtmSwitch.isEnabled()) return
        try {
            val data = LogData(tag, msg, System.currentTimeMillis())
            // offer does not block: a full queue drops the entry instead of stalling the caller.
            if (!queue.offer(data)) {
                BtmMonitor.devErr(
                    1497,
                    "ALogHandlerThreadV2, Queue is full"
                )
            }
        } catch (e: Exception) {
            BtmMonitor.devErr(
                1498,
                "ALogHandlerThreadV2#sendMessage",
                throwable = e
            )
        }
    }

    private fun bpea_origin_run() {
        super.run()

        if (BtmSwitch.isEnabled() && BtmConfigHolder.logSink != null) {
            try {
                Thread.sleep(BtmSettings.settings.alog.sleepMillis)
            } catch (e: Exception) {
                BtmMonitor.devErr(
                    1498,
                    "ALogHandlerThreadV2#run",
                    throwable = e
                )
            }
            started = true

            // The outer loop logs any failure and goes back to take(), so one failing message does
            // not end the worker.
            while (true) {
                try {
                    while (true) {
                        val take = queue.take()
                        val cur = System.currentTimeMillis()
                        // An entry that waited 350 ms is prefixed with "delayTime: 350"; one that
                        // waited 150 ms gets no prefix.
                        val delayTime = take.realSendTime?.let {
                            val diff = cur - it
                            if (diff > 200) "delayTime: ${diff}\n" else ""
                        } ?: ""
                        val finalText = delayTime + (take.msg as? () -> Any?)?.invoke()
                        BtmConfigHolder.logSink?.info(take.tag, finalText)
                    }
                } catch (e: Exception) {
                    BtmMonitor.devErr(
                        1498,
                        "ALogHandlerThreadV2#run",
                        throwable = e
                    )
                }
            }
        }
    }

    override fun run() {
        val bound = ContextManager.bind(bpeaTraceContext)
        try {
            bpea_origin_run()
        } finally {
            if (bound) {
                ContextManager.release()
            }
        }
    }
}
