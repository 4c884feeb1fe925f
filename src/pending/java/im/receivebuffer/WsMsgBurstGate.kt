/*
 * Watches websocket message arrivals for one inbox type and detects bursts by counting arrivals in
 * a sliding time window. Once a burst is seen, it records peak queue, pending-send and inbox sizes
 * until a timeout reports them through the receive-perf bridge. onMessageReceived drives all of
 * this: it checks config and a per-inbox-type cooldown, records a timestamp, and then either
 * starts tracking and schedules the stop coroutine or updates the peaks. The stop coroutine stores
 * the current time through the sequence generator, and canStartBurstTracking reads that time for
 * the cooldown.
 */
package im.receivebuffer

import android.os.SystemClock
import im.client.ClientContext
import com.bytedance.im.core.client.configs.IMSDKReceiveMsgPerfConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WsMsgBurstGate(
    private val clientContext: ClientContext,
    private val inboxType: Int,
    private val userScope: CoroutineScope
) {
    private val receiveMsgPerfBridge = clientContext.config.receiveMsgPerfBridge
    private val perfConfig: IMSDKReceiveMsgPerfConfig = clientContext.options.configs.receiveMsgPerfConfig()

    /**
     * This tracking state is shared between onMessageReceived and the stop coroutine launched in
     * userScope. The counters and peaks are reseeded by startBurstTracking rather than cleared at
     * stop.
     */
    private var burstTracking = false
    private var burstMessageCount = 0
    private var maxWsQueueSize = 0
    private var maxHttpQueueSize = 0
    private var maxPendingCount = 0
    private var maxInboxSize = 0
    private val receiveTimestamps = ArrayDeque<Long>()

    private val burstWindowMs     = perfConfig.wsBurstWindowMs
    private val burstThreshold    = perfConfig.wsBurstThreshold
    private val checkIntervalMs   = perfConfig.wsCheckIntervalMs

    fun onMessageReceived(pendingWsSize: Int, pendingChromeSize: Int) {
        if (!canStartBurstTracking()) return
        val now = SystemClock.uptimeMillis()
        recordTimestamp(now)
        // This is true only for the message that opens tracking, because isBurstDetected returns
        // false while tracking is on. That message's sizes seed the peaks, so the update branch
        // below skips it.
        var bursting = isBurstDetected()
        if (bursting) {
            startBurstTracking(pendingWsSize, pendingChromeSize)
            scheduleBurstTrackingStop()
        }
        if (burstTracking && !bursting) {
            burstMessageCount ++
            maxWsQueueSize = maxOf(maxWsQueueSize, pendingWsSize)
            maxHttpQueueSize = maxOf(maxHttpQueueSize, pendingChromeSize)
            maxPendingCount = maxOf(maxPendingCount, clientContext.storage.messageSender.pendingCount())
            maxInboxSize = maxOf(maxInboxSize, clientContext.storage.cacheManager.inboxes().size)
        }
    }

    // Keeps only the timestamps that fall inside the burst window.
    private fun recordTimestamp(now: Long) {
        // Entries exactly burstWindowMs old are kept. With a 1000 ms window, a stamp at 0 survives
        // a message at 1000 but is dropped at 1001.
        while (receiveTimestamps.isNotEmpty() && now - receiveTimestamps.first() > burstWindowMs) {
            receiveTimestamps.removeFirst()
        }
        receiveTimestamps.addLast(now)
    }

    private fun isBurstDetected(): Boolean {
        val rate = receiveTimestamps.size
        // The count includes the current message and must exceed the threshold. With a threshold
        // of 10, the eleventh arrival within the window starts tracking.
        return if (!burstTracking && rate > burstThreshold) {
            clientContext.taskQueue.info(TAG, "Burst detected: $rate messages in ${burstWindowMs}ms")
            true
        } else {
            false
        }
    }

    private fun startBurstTracking(pendingWsSize: Int, pendingChromeSize: Int) {
        burstTracking = true
        // Seeds the count with the arrivals already in the window, not with 1.
        burstMessageCount = receiveTimestamps.size
        maxWsQueueSize = pendingWsSize
        maxHttpQueueSize = pendingChromeSize
        maxPendingCount = clientContext.storage.messageSender.pendingCount()
        maxInboxSize = clientContext.storage.cacheManager.inboxes().size
        receiveMsgPerfBridge.onReceive("ws", inboxType)
    }

    private fun scheduleBurstTrackingStop() {
        userScope.launch {
            delay(perfConfig.wsBurstTimeoutMs)
            // Clearing the timestamps makes the next burst build up from zero. Storing now as the
            // inbox type time holds off new tracking for checkIntervalMs.
            if (burstTracking) {
                clientContext.taskQueue.info(TAG, "Burst tracking timeout reached, stop tracking")
                burstTracking = false
                receiveTimestamps.clear()
                val now = SystemClock.uptimeMillis()
                clientContext.storage.sequenceGenerator.setInboxTypeTime(inboxType, now)
                receiveMsgPerfBridge.onQueueSizes(
                    receiveSource = "ws",
                    inboxType = inboxType,
                    burstMessageCount = burstMessageCount,
                    maxWsQueueSize = maxWsQueueSize,
                    maxHttpQueueSize = maxHttpQueueSize,
                    maxPendingCount = maxPendingCount,
                    maxInboxSize = maxInboxSize
                )
            }
        }
    }

    private fun canStartBurstTracking(): Boolean {
        if (!perfConfig.isEnabled) return false
        // An empty supported list accepts every receive type or inbox type.
        if (perfConfig.supportedReceiveTypes.isNotEmpty() && !perfConfig.supportedReceiveTypes.contains("ws")) {
            return false
        }
        if (perfConfig.supportedInboxTypes.isNotEmpty() && !perfConfig.supportedInboxTypes.contains(inboxType)) {
            return false
        }
        val now = SystemClock.uptimeMillis()
        val lastRecordTime = clientContext.storage.sequenceGenerator.getInboxTypeTime(inboxType)
        return now - lastRecordTime >= checkIntervalMs
    }

    private companion object {
        const val TAG = "WsMsgBurstGate"
    }
}
