/*
 * Global component that owns the websocket client. Once the component is created, it collects auth
 * info from the login-state component and connects when that auth is usable. Received messages,
 * connection state changes, sends, and connect start and stop are relayed to every container
 * through dispatchToContainersFrom and reported to ImMonitor. connectJob holds the pending connect
 * coroutine, which each new auth and each disconnect cancels. isInit makes the client's init,
 * which registers receiveListener, run exactly once before the first connect.
 */
package com.bytedance.tts.pigeon.manager

import android.app.Application
import android.text.TextUtils
import app.conversation6.ImMonitor
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.dispatchToContainersFrom
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.components.api.WSManagerComponentApi
import auth.AuthInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import websocket.WsChannelListener
import websocket.WsChannelMsg
import websocket.WsClient
import websocket.WsClientInfo
import websocket.WsConnectionState
import websocket.WsConnectionStateProvider
import websocket.WsMessageInfo

@ComponentApi(WSManagerComponentApi::class)
class WSManager(override val gecPigeon: GECPigeon) : AbsPigeonGlobalProtocol(), WSManagerComponentApi {
    /**
     * The latest connect coroutine; it is replaced on each accepted auth and cancelled on every
     * new auth and on disconnect.
     */
    private var connectJob: Job? = null

    /**
     * Volatile because connectWs is reached from coroutines on the background dispatcher, so its
     * updates must be visible across threads.
     */
    @Volatile
    private var isInit = false

    companion object {
        const val TAG = "WSManager"
    }

    /**
     * Fetched from pigeonIMClient on first access and then reused for init, connect, send and
     * close.
     */
    private val wsInstance: WsClient by lazy {
        gecPigeon.pigeonIMClient.getSendQueue()
    }

    private val receiveListener = object : WsChannelListener {
        override fun onMessage(msg: WsChannelMsg?) {
            // A null frame is dropped and never reaches the containers.
            msg ?: return
            dispatchToContainersFrom {
                onWSReceiveMsgEvent(msg)
            }
        }

        override fun onConnectStateChanged(connectEvent: WsConnectionStateProvider?, connectJson: JSONObject?) {
            dispatchToContainersFrom {
                onWSReceiveConnectEvent(connectEvent, connectJson)
            }

            // The raw state is reported first; a null event skips both this report and the outcome
            // branch below.
            connectEvent?.let {
                ImMonitor.onConnectionState(it.getState().reportValue())
            }
            when (val connectionState = connectEvent?.getState()) {
                WsConnectionState.CONNECTED -> {
                    ImMonitor.reportConnectionSuccess()
                }

                WsConnectionState.CONNECT_FAILED -> {
                    // For example, an error of {"message":"timeout"} gives the errorMessage
                    // timeout. An error that is not valid JSON is caught by runCatching and gives
                    // an empty message.
                    val error = connectJson?.optString("error") ?: ""
                    val errorMessage = if (TextUtils.isEmpty(error)) {
                        ""
                    } else {
                        kotlin.runCatching {
                            JSONObject(error).optString("message")
                        }.getOrDefault("")
                    }
                    ImMonitor.reportConnectionError(connectionState.reportValue(), error, errorMessage)
                }

                else -> {}
            }
        }
    }

    /**
     * Called by ConnectWsCollector for each non-null auth emitted by the login-state flow.
     */
    internal fun connectWs(authInfo: AuthInfo) {
        // A pending connect is cancelled first, even when the new auth is then rejected below.
        if (connectJob != null) {
            connectJob?.cancel()
        }
        // Auth with a non-zero code or an empty appKey is ignored, and no connection is made.
        if (authInfo.code != 0) {
            return
        }
        if (authInfo.appKey.isEmpty()) {
            return
        }

        if (isWsConnected()) {
            // 已经连接过了不再次发起请求
            return
        }
        // init registers receiveListener; it must run before the first connect, and the flag keeps
        // it from running again.
        if (!isInit) {
            wsInstance.init(gecPigeon.pigeonDepend.getApplicationContext() as Application, receiveListener)
            isInit = true
        }
        // Order matters here: the HTTP host is set and the dependency's init is awaited before
        // connect. Containers and the monitor learn of the start only after connect has been
        // called.
        connectJob = CoroutineScope(gecPigeon.pigeonDepend.getTrackerConfig().backgroundDispatcher()).launch {
            gecPigeon.pigeonIMClient.setHttpHost(authInfo.baseUrl)
            gecPigeon.pigeonDepend.awaitInit()
            wsInstance.connect(
                gecPigeon.pigeonDepend.getApplicationContext() as Application,
                1, makeClientInfo(authInfo)
            )
            dispatchToContainersFrom {
                onWsConnectStartEvent(authInfo)
            }
            ImMonitor.reportConnectionStart(
                authInfo.baseUrl,
                authInfo.urls,
                authInfo.idc,
                authInfo.extra?.get("websocket_switch_region") ?: "",
                authInfo.uid
            )
        }
    }


    /**
     * Starts from the dependency's fresh client info. The auth's extra and headers replace the
     * defaults only when they are non-null.
     */
    private fun makeClientInfo(pigeonAuthInfo: AuthInfo): WsClientInfo {
        val wsClientInfo = gecPigeon.pigeonDepend.newClientInfo()
        wsClientInfo.deviceId = gecPigeon.pigeonDepend.installId()
        wsClientInfo.sessionId = gecPigeon.pigeonDepend.getDeviceId()

        wsClientInfo.version = pigeonAuthInfo.appKey
        wsClientInfo.appId = pigeonAuthInfo.appId
        wsClientInfo.platform = pigeonAuthInfo.platform
        wsClientInfo.token = pigeonAuthInfo.token
        wsClientInfo.urls = pigeonAuthInfo.urls
        wsClientInfo.hostName = ""
        pigeonAuthInfo.extra?.let { wsClientInfo.extra = it }
        pigeonAuthInfo.headers?.let { wsClientInfo.headers = it }
        // The client's app id and IM role are added to a copy of extra, after the auth's own entries.
        wsClientInfo.extra = wsClientInfo.extra.toMutableMap().apply {
            put("client_app_id", gecPigeon.pigeonDepend.getAppId().toString())
            put("im_role", gecPigeon.pigeonDepend.roleName())
        }
        return wsClientInfo
    }

    private fun WsConnectionState.reportValue(): Int {
        return typeValue
    }

    /**
     * The pending connect is cancelled before the client is closed; containers and the monitor are
     * then told the connection stopped.
     */
    override fun handleDisConnectWs() {
        connectJob?.cancel()
        wsInstance.close()
        dispatchToContainersFrom {
            onWsConnectStopEvent()
        }
        ImMonitor.reportConnectionStop()
    }

    override fun isWsConnected(): Boolean {
        return wsInstance.isWsConnected()
    }

    /**
     * Starts a collection that lasts as long as the flow does, so every later auth emission is fed
     * through ConnectWsCollector into connectWs.
     */
    override fun onComponentCreateEvent() {
        CoroutineScope(gecPigeon.pigeonDepend.getTrackerConfig().backgroundDispatcher()).launch {
            gecPigeon.requireGlobalComponent(PigeonIMLoginStateComponentApi::class)
                .pigeonAuthInfoFlow()
                .collect(ConnectWsCollector(this@WSManager))
        }
    }

    /**
     * On logout, the connection is closed only if it is currently open; the check and the close
     * run on the background dispatcher.
     */
    override fun onBizAccountLoginEvent(hasLogin: Boolean) {
        super.onBizAccountLoginEvent(hasLogin)
        CoroutineScope(gecPigeon.pigeonDepend.getTrackerConfig().backgroundDispatcher()).launch {
            if (!hasLogin && wsInstance.isWsConnected()) {
                handleDisConnectWs()
            }
        }
    }


    /**
     * Sends without checking the connection state, then notifies the containers of the outgoing
     * message.
     */
    override fun sendMessage(message: WsMessageInfo) {
        wsInstance.sendMessage(message)
        dispatchToContainersFrom {
            onWSSendMsgEvent(message)
        }
    }


}
