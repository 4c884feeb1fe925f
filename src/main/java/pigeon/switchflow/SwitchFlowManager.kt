/*
 * Polls for a change of data-center region and moves the IM connection to the new region.
 * startPoling launches a background loop that waits a configured number of seconds, reads a value
 * from reset and passes it, with the current settings, to handlePigeonMsg. stopPolling cancels
 * that loop. When the target region differs from the token's region, the handler reports an event,
 * drops an open websocket and refreshes the auth info on a serial dispatcher. The next startPoling
 * after such a switch reports a reconnect-success event once.
 */
package pigeon.switchflow

import app.registry.ServiceRegistry
import app.state4.UiStateStore
import app.token.IDCData as IdcData
import app.token.IMToken as ImToken
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.ComponentDelegate
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.components.api.WSManagerComponentApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

class SwitchFlowManager(private val pigeon: GECPigeon) {
    private val imAuthService: UiStateStore by lazy {
        ServiceRegistry.first(
            UiStateStore::class.java,
            "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
        )
    }

    private val wsManagerApi: WSManagerComponentApi by ComponentDelegate(
        pigeon, WSManagerComponentApi::class
    )
    private val loginStateApi: PigeonIMLoginStateComponentApi by ComponentDelegate(
        pigeon, PigeonIMLoginStateComponentApi::class
    )

    /**
     * Set when a region switch begins. The next startPoling clears it and reports success.
     */
    private var reconnectPending = false
    private var pollingJob: Job? = null
    /**
     * Volatile so a mode change on one thread is seen by the guard in start or stop on another.
     */
    @Volatile
    private var state: PollingMode = PollingMode.UNPOLLing

    /**
     * 处理 Pigeon 状态分流通知时的回调
     * return 表示是否处理成功
     */
    private fun handlePigeonMsg(iDCData: IdcData, imToken: ImToken): Boolean {
        val idcRegion = iDCData.targetIdc
        // An empty target is not handled and returns false.
        if (idcRegion.isEmpty()) {
            Logger.i(TAG, "targetIdc is empty")
            return false
        }
        // The region is the same as the token's, so there is nothing to switch, but the call still
        // counts as handled.
        if (idcRegion == imToken.idcRegion) {
            Logger.i(
                TAG, "receive reconnect method, but idcRegion is the same, idcRegion = $idcRegion"
            )
            return true
        }
        Logger.i(TAG, "receive reconnect method, idcRegion = $idcRegion")
        PigeonHolder.pigeonDepend.getCommonConfig().reportEvent(EVENT_NAME) {
            logSwitchEvent(idcRegion, imToken, this)
        }
        reconnectPending = true
        // The disconnect and the auth refresh run in that order on the serial dispatcher, off the
        // caller's thread.
        CoroutineScope(PigeonHolder.pigeonDepend.getTrackerConfig().serialDispatcher()).launch {
            if (wsManagerApi.isWsConnected()) {
                wsManagerApi.handleDisConnectWs()
            }
            Logger.i(TAG, "refresh token, then will connect auto, idcRegion = $idcRegion")
            loginStateApi.refreshPigeonAuthInfo()
        }
        return true
    }

    private fun logSwitchEvent(idcRegion: String, imToken: ImToken, map: MutableMap<String, Any?>) {
        map["event"] = "cmd"
        map["idc_region"] = idcRegion
        map["api_url"] = imToken.apiUrl
        map["ws_url"] = imToken.websocketUrls
    }

    fun startPoling() {
        // Repeat calls while polling return here, so only one loop is started.
        if (state == PollingMode.Polling) return
        Logger.i(TAG, "startPoling")

        state = PollingMode.Polling
        if (reconnectPending) {
            reconnectPending = false
            PigeonHolder.pigeonDepend.getCommonConfig().reportEvent(EVENT_NAME + EVENT_SUFFIX_RECONNECT_SUCCESS)
        }

        // Cancels any earlier job before replacing it.
        pollingJob?.cancel()
        pollingJob = CoroutineScope(PigeonHolder.pigeonDepend.getTrackerConfig().backgroundDispatcher()).launch {
            while (true) {
                // The delay is read again each round; for example, delaySecond 30 waits 30000 ms.
                val delayInMs = imAuthService.observeInfo().value.delaySecond * 1000L
                delay(delayInMs)
                // A null result skips this round and waits again.
                val imToken = imAuthService.reset() ?: continue
                handlePigeonMsg(imToken, imAuthService.observeSettings().value)
            }
        }
    }

    /**
     * Cancelling ends the loop at its next suspension; reconnectPending is kept.
     */
    fun stopPolling() {
        if (state == PollingMode.UNPOLLing) return
        Logger.i(TAG, "stopPoling")

        state = PollingMode.UNPOLLing
        pollingJob?.cancel()
    }

    companion object {
        private const val TAG = "SwitchFlowManager"
        private const val EVENT_NAME = "rd_switch_flow"
        private const val EVENT_SUFFIX_RECONNECT_SUCCESS = "_reconnect_success"
    }
}
