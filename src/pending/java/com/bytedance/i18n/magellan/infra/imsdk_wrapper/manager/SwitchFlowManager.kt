/*
 * Polls the auth service for IDC routing info. When the returned region differs from the current
 * auth region, it disconnects the websocket and refreshes the Pigeon login auth info. startPolling
 * and stopPolling flip a volatile state flag and manage a background job that waits the current
 * poll interval, then requests IDC info. A region switch sets reconnectPending, and the next
 * startPolling that actually starts logs a reconnect-success event and clears it. Both Pigeon
 * component APIs are read through containers built from the injected GECPigeon each time they are
 * used.
 */
package com.bytedance.i18n.magellan.infra.imsdk_wrapper.manager

import app.state4.UiStateStore as IIMAuthService
import authmodel.AuthInfo
import authmodel.IdcInfo
import chatsdk.ChatSdk
import chatsdk.PollingState
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.PigeonContainer
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.components.api.WSManagerComponentApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import app.registry.ServiceRegistry as ServiceLocator

class SwitchFlowManager(private val gecPigeon: GECPigeon) {
    companion object {
        private const val TAG = "SwitchFlowManager"
    }

    /**
     * Makes start and stop idempotent, since each returns early when the state already matches.
     */
    @Volatile
    private var pollingState: PollingState = PollingState.UNPOLLing

    /**
     * Holds the poll loop; it is replaced on start and cancelled on stop.
     */
    private var pollingJob: Job? = null

    /**
     * Set when a region switch triggers a reconnect, and consumed by the next effective
     * startPolling.
     */
    private var reconnectPending: Boolean = false

    private val authService by lazy {
        ServiceLocator.getService(
            IIMAuthService::class.java,
            "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
        )
    }

    private val wsManagerContainer = PigeonContainer(gecPigeon, WSManagerComponentApi::class)
    private val loginStateContainer = PigeonContainer(gecPigeon, PigeonIMLoginStateComponentApi::class)

    private val loginStateApi: PigeonIMLoginStateComponentApi
        get() = loginStateContainer.value

    private val wsManagerApi: WSManagerComponentApi
        get() = wsManagerContainer.value

    /**
     * Returns false only for an empty target region. A target of "A" against a current "A" only
     * logs and returns true. A target of "B" against "A" logs the event, sets reconnectPending and
     * launches the disconnect and refresh.
     */
    private fun handleReconnectMethod(idcInfo: IdcInfo, authInfo: AuthInfo): Boolean {
        val targetIdc = idcInfo.idcRegion()
        if (targetIdc.isEmpty()) {
            Logger.info(TAG, "targetIdc is empty")
            return false
        }
        val curIdc = authInfo.idcRegion()
        if (targetIdc == curIdc) {
            Logger.info(TAG, "receive reconnect method, but idcRegion is the same, idcRegion = $targetIdc")
            return true
        }
        Logger.info(TAG, "receive reconnect method, idcRegion = $targetIdc")
        ChatSdk.dependencies().reporter().logEvent("rd_switch_flow") {
            // The lambda's receiver is the event's map, which fillReconnectEvent fills.
            fillReconnectEvent(targetIdc, authInfo, this)
        }
        reconnectPending = true
        // Runs asynchronously on the main dispatcher, so true is returned before the disconnect or
        // refresh has happened.
        CoroutineScope(ChatSdk.dependencies().dispatchers().main()).launch {
            // Disconnects only if connected, but refreshes auth info in either case.
            if (wsManagerApi.isWsConnected()) {
                wsManagerApi.handleDisConnectWs()
            }
            Logger.info(TAG, "refresh token, then will connect auto, idcRegion = $targetIdc")
            loginStateApi.refreshPigeonAuthInfo()
        }
        return true
    }

    private fun fillReconnectEvent(
        targetIdc: String,
        authInfo: AuthInfo,
        jsonObject: MutableMap<String, Any?>
    ) {
        with(jsonObject) {
            put("event", "cmd")
            put("idc_region", targetIdc)
            put("api_url", authInfo.apiUrl())
            put("ws_url", authInfo.wsUrl())
        }
    }

    fun startPolling() {
        // When already polling, this is a no-op: no second loop starts and a pending reconnect is
        // not consumed.
        if (pollingState == PollingState.Polling) return
        Logger.info(TAG, "startPoling")
        pollingState = PollingState.Polling
        if (reconnectPending) {
            reconnectPending = false
            ChatSdk.dependencies().reporter().logEvent("rd_switch_flow_reconnect_success")
        }
        // Cancels any earlier loop before the reference is replaced, so only one job is tracked.
        pollingJob?.cancel()
        pollingJob = CoroutineScope(ChatSdk.dependencies().dispatchers().background()).launch {
            while (true) {
                val idcInfo = authService.currentIdcInfo().value
                // The interval is re-read each iteration and is in seconds, so 30 gives a 30000 ms
                // delay. The delay runs before each request, so the first request also waits a
                // full interval.
                delay(idcInfo.pollInterval().toLong() * 1000)
                val cmdIdcInfo = authService.requestIdcInfo()
                // A null result means there is no command, and the loop simply continues.
                if (cmdIdcInfo != null) {
                    handleReconnectMethod(cmdIdcInfo, authService.authInfo().value)
                }
            }
        }
    }

    fun stopPolling() {
        if (pollingState == PollingState.UNPOLLing) return
        Logger.info(TAG, "stopPoling")
        pollingState = PollingState.UNPOLLing
        // The loop ends at its next cancellable suspension, such as the delay, and
        // reconnectPending is left as it is.
        pollingJob?.cancel()
    }
}
