/*
 * Runs event checks on its own thread. Checkers register until run has slept the configured delay
 * and set looped. After that, registration is ignored and submitModel starts queuing. sendEvent
 * picks, on the calling thread, the checkers whose check returns true. The loop then takes each
 * queued pair and calls process on each of those checkers in order.
 */
package btm.events

import com.bytedance.bpea.transmit.delegate.BPEAThread
import app.log2.PageErrorReporter
import app.settings.BtmSettings
import btm.model.EventCheckModel as AccountDeleteState
import btm.model.EventChecker as AuthHttpClient
import btm.model.BtmModel
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.LinkedBlockingDeque

/**
 * Description:检查器
 */

object EventCheckerManager : BPEAThread("BtmSDK-Event-Checker") {

    /**
     * Read without the lock on the fast paths. Written under the lock, and registerChecker
     * re-checks it there, so no checker is added once it is true.
     */
    @Volatile
    private var looped = false
    private val lock = Any()
    /**
     * Holds 20 checkers. A 21st registration makes add throw IllegalStateException.
     */
    private val checkerQueue = ArrayBlockingQueue<AuthHttpClient>(20)
    /**
     * Capacity comes from settings on first use. sendEvent uses offer, so a full queue drops the
     * event instead of blocking.
     */
    private val eventQueue: LinkedBlockingDeque<EventCheckWrap> by lazy {
        LinkedBlockingDeque(BtmSettings.getSettings().commonSettings.queueSize)
    }

    /**
     * The loop never ends. take blocks until an event arrives, and an exception from one dispatch
     * is logged before the next take.
     */
    override fun run() {
        super.run()
        try {
            Thread.sleep(BtmSettings.getSettings().commonSettings.length.toLong())
        } catch (e: Exception) {
            PageErrorReporter.log(1498, "EventCheckerManager#onLooperPrepared", thr = e)
        }
        synchronized(lock) {
            looped = true
        }
        while (true) {
            try {
                val event2CheckModelWrap = eventQueue.take()
                //验证事件模型
                dispatch(event2CheckModelWrap)
            } catch (e: Exception) {
                PageErrorReporter.log(1498, "EventCheckerManager#run", thr = e)
            }
        }
    }

    private fun dispatch(event2CheckModelWrap: EventCheckWrap) {
        event2CheckModelWrap.checkers.forEach {
            it.process(event2CheckModelWrap.event2CheckModel)
        }
    }

    /**
     * Models submitted before the thread sets looped are not checked.
     */
    fun submitModel(modelV1: BtmModel) {
        if (looped) {
            val event2CheckModel = AccountDeleteState(modelV1)
            sendEvent(event2CheckModel)
        }
    }

    fun registerChecker(eventChecker: AuthHttpClient) {
        if (looped) return
        synchronized(lock) {
            if (!looped) {
                checkerQueue.add(eventChecker)
            }
        }
    }

    /**
     * Does not test looped itself, so a direct call can queue work that waits until the loop
     * starts. Example: with three checkers of which two accept, one wrap with those two is queued.
     * With none accepting, nothing is queued.
     */
    fun sendEvent(event2CheckModel: AccountDeleteState) {
        try {
            val checkers = mutableListOf<AuthHttpClient>()
            for (checker in checkerQueue) {
                if (checker.check(event2CheckModel)) {
                    checkers.add(checker)
                }
            }
            if (checkers.isNotEmpty()) {
                val event2CheckModelWrap =
                    EventCheckWrap(event2CheckModel, checkers)
                if (!eventQueue.offer(event2CheckModelWrap)) {
                    PageErrorReporter.log(1499, "EventCheckerManager, Queue is full")
                }
            }
        } catch (e: Exception) {
            PageErrorReporter.log(1498, "EventCheckerManager#sendEvent", thr = e)
        }
    }
}
