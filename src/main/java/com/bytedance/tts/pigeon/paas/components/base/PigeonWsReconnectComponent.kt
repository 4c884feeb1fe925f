/*
 * Watches WebSocket connection-state events and, when a connection succeeds after a network outage
 * or after a slow connect, tells the containers that a reconnect happened and reconnects the IM
 * client. The state flows through three fields. CONNECTING records a start time. A failure while
 * offline raises a flag. CONNECTED checks both and then resets them. Re-syncs are rate-limited by
 * lastSyncUserInBoxTime.
 */
package com.bytedance.tts.pigeon.paas.components.base

import android.os.SystemClock
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.dispatchToContainersFrom
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import network.NetworkUtils
import org.json.JSONObject
import websocket.WsConnectionState
import websocket.WsConnectionStateProvider

internal class PigeonWsReconnectComponent(override val gecPigeon: GECPigeon) :
    AbsPigeonGlobalProtocol() {
    private var isNetUnAvailableFail = false
    private var connectStartTime: Long = 0L
    /**
     * Milliseconds. This value serves both as the slow-connect threshold and as the minimum gap
     * between two re-syncs.
     */
    private var connectTimeOut: Int = 3000
    private var lastSyncUserInBoxTime: Long = 0L

    private fun dealWSReconnectAndDelay(connectionState: WsConnectionState) {
        when (connectionState) {
            WsConnectionState.CONNECTED -> {
                when {
                    // Because && binds tighter than ||, this reads as: offline failure, or (a
                    // start time was recorded and the connect took longer than the timeout). For
                    // example, CONNECTING at 10000 and CONNECTED at 14000 gives 4000 > 3000, so a
                    // re-sync runs.
                    isNetUnAvailableFail || connectStartTime > 0L && (SystemClock.elapsedRealtime() - connectStartTime > connectTimeOut) -> {
                        // 链接耗时超过最大限制时间，进行消息拉取
                        reSyncUserForInbox()
                    }
                }
                isNetUnAvailableFail = false
                connectStartTime = 0L
            }

            WsConnectionState.CONNECTING -> {
                // Only the first CONNECTING event sets the clock, so repeated CONNECTING events
                // measure from the earliest attempt.
                if (connectStartTime <= 0) {
                    connectStartTime = SystemClock.elapsedRealtime()
                }
            }

            else -> {
                // A non-connected state with no network clears the timer and sets the flag, so the
                // next CONNECTED event re-syncs however fast that connect was.
                if (!NetworkUtils.isNetworkAvailable(gecPigeon.pigeonDepend.getApplicationContext())) {
                    connectStartTime = 0L
                    isNetUnAvailableFail = true
                }
            }
        }
    }

    /**
     * 处理拉取消息逻辑
     */
    private fun reSyncUserForInbox() {
        val currentTime = SystemClock.elapsedRealtime()
        // lastSyncUserInBoxTime starts at 0, so the first call passes once uptime exceeds the
        // timeout. Later calls within 3000 ms of the previous re-sync are ignored.
        if ((currentTime - lastSyncUserInBoxTime) > connectTimeOut) {
            lastSyncUserInBoxTime = currentTime
            // Containers are notified before the IM client reconnect is started.
            dispatchToContainersFrom { onWsReconnectEvent() }
            gecPigeon.pigeonIMClient.connect()
        }
    }

    override fun onWSReceiveConnectEvent(
        connectEvent: WsConnectionStateProvider?,
        connectJson: JSONObject?
    ) {
        connectEvent?.let { dealWSReconnectAndDelay(it.getState()) }
    }
}
