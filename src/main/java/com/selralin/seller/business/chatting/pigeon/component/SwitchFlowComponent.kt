/*
 * Starts and stops the switch-flow manager's polling as the websocket connection state changes,
 * and records when the last connect happened. A CONNECTED state starts polling and stamps
 * connectedTime. A failed or closed connection stops polling. Other states, or a null provider,
 * are only logged.
 */
package com.selralin.seller.business.chatting.pigeon.component

import android.os.SystemClock
import app.compat.CompatHelper
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import com.selralin.seller.business.chatting.pigeon.component.api.SwitchFlowComponentApi
import websocket.WsConnectionState
import websocket.WsConnectionStateProvider
import org.json.JSONObject
import pigeon.switchflow.SwitchFlowManager

@ComponentApi(SwitchFlowComponentApi::class)
class SwitchFlowComponent(override val gecPigeon: GECPigeon) : AbsPigeonGlobalProtocol(),
    SwitchFlowComponentApi {

    /**
     * Created on the first CONNECTED, CONNECT_FAILED or CONNECT_CLOSED event, since other events
     * never touch it.
     */
    private val switchFlowManager by lazy {
        SwitchFlowManager(gecPigeon)
    }

    /**
     * Stays 0 until the first successful connection. It holds milliseconds since boot from
     * elapsedRealtime, not wall-clock time, so compare it only with other elapsedRealtime
     * readings.
     */
    var connectedTime = 0L

    override val lastConnectedTime: Long
        get() = connectedTime

    override fun onWSReceiveConnectEvent(connectEvent: WsConnectionStateProvider?, connectJson: JSONObject?) {
        CompatHelper.logPlain("WSManager", "ws receive connect event ${connectEvent?.getState()}, json $connectJson")
        connectEvent?.apply {
            when (getState()) {
                WsConnectionState.CONNECTED -> {
                    switchFlowManager.startPoling()
                    connectedTime = SystemClock.elapsedRealtime()
                }
                WsConnectionState.CONNECT_FAILED -> {
                    switchFlowManager.stopPolling()
                }
                WsConnectionState.CONNECT_CLOSED -> {
                    switchFlowManager.stopPolling()
                }
                else -> {}
            }
        }
    }
}
