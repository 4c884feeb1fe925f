/*
 * Reports IM health events and routes the pigeon logger calls to the app log helper, prefixing
 * each tag with IMManager_. A websocket connect start launches a background loop that reports
 * rd_im_ws_status once a minute, with 1 if the websocket manager says it is connected and 0
 * otherwise. A connect stop cancels that loop. Token invalid events are reported with their code
 * only, and imcmd is not sent.
 */
package com.selralin.seller.business.chatting.pigeon.component

import app.compat.CompatHelper
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import com.bytedance.tts.pigeon.paas.components.api.WSManagerComponentApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import auth.AuthInfo
import pigeon.switchflow.PigeonHolder

class SellerMonitorComponent(override val gecPigeon: GECPigeon): AbsPigeonGlobalProtocol() {

    /**
     * Holds the single reporting loop, so a restart cancels the old loop before starting a new
     * one.
     */
    private var wsStatusJob: Job? = null

    /**
     * Looked up on first use inside the loop, not at construction.
     */
    private val wsManagerComponentApi: WSManagerComponentApi by lazy {
        requireGlobalComponent(gecPigeon, WSManagerComponentApi::class)
    }

    // Reports the websocket connection status once a minute
    private fun startReportWsStatus() {
        wsStatusJob?.cancel()
        wsStatusJob = CoroutineScope(PigeonHolder.pigeonDepend.getTrackerConfig().backgroundDispatcher()).launch {
            // The first report comes a full minute after connect start, so a stop within that
            // minute reports nothing.
            delay(60 * 1000)
            do {
                PigeonHolder.pigeonDepend.getCommonConfig().reportEvent("rd_im_ws_status") {
                    this["status"] = if (wsManagerComponentApi.isWsConnected()) 1 else 0
                }
                delay(60 * 1000)
            } while (true)
        }
    }

    private fun stopReportWsStatus() {
        wsStatusJob?.cancel()
        wsStatusJob = null
    }

    /**
     * Calls with a throwable use the throwable variant. For example, the tag WS is logged as
     * IMManager_WS.
     */
    override fun alogd(tag: String, msg: String, tr: Throwable?) {
        if (tr == null) {
            CompatHelper.logPlain("IMManager_$tag", msg)
        } else {
            CompatHelper.logPlainThrowable("IMManager_$tag", msg, tr)
        }
    }

    override fun alogi(tag: String, msg: String, tr: Throwable?) {
        if (tr == null) {
            CompatHelper.logInfo("IMManager_$tag", msg)
        } else {
            CompatHelper.logInfoThrowable("IMManager_$tag", msg, tr)
        }
    }

    override fun onTokenInvalidEvent(imcmd: Int, code: Int) {
        PigeonHolder.pigeonDepend.getCommonConfig().reportEvent("rd_im_token_invalid") {
            this["code"] = code
        }
    }

    override fun onWsConnectStartEvent(pigeonAuthInfo: AuthInfo) {
        startReportWsStatus()
    }

    override fun onWsConnectStopEvent() {
        stopReportWsStatus()
    }
}
