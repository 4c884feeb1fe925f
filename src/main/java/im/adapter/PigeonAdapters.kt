package im.adapter

import android.content.Context
import app.pigeon.ConversationInfoImpl
import app.pigeon.PigeonOptionsImpl
import app.network2.NetworkCallback
import app.network2.ResponseInfo
import com.bytedance.im.core.model.BusinessDirectPushNotify
import com.bytedance.im.core.model.ConversationInboxListener
import com.bytedance.im.core.model.Message2
import http.HttpCallback
import http.HttpRequest
import http.HttpResponse
import im.client.ClientBridge
import im.client.ClientBridgeBase
import im.client.IMOptions
import im.pigeon.api.PigeonClientBridge
import im.pigeon.api.PigeonIMMonitor
import im.pigeon.api.PigeonInboxListener
import im.pigeon.api.PigeonOptions
import logging.EventLogger
import org.json.JSONObject

/**
 * Hands the chat kit's objects to the IM core under the core's own types.
 */
object PigeonAdapters {

    /**
     * The core reads the host's context, identity and socket state through the returned bridge,
     * sends its commands and HTTP requests through it and reports back to it.
     */
    fun wrapBridge(bridge: PigeonClientBridge): ClientBridge = PigeonBridgeAdapter(bridge)

    /**
     * The core's logs and events go to the chat kit's monitor.
     */
    fun wrapMonitor(monitor: PigeonIMMonitor): EventLogger = object : EventLogger {
        override fun alogi(tag: String, msg: String, tr: Throwable?) = monitor.alogi(tag, msg, tr)

        override fun alogd(tag: String, msg: String, tr: Throwable?) = monitor.alogd(tag, msg, tr)

        override fun logEvent(event: String, data: JSONObject) = monitor.reportEvent(event, data)
    }

    /**
     * The chat kit's options as the core's login options, each in the core field that
     * PigeonOptionsImpl seeds it from; the rest keep the core defaults.
     */
    fun toImOptions(options: PigeonOptions): IMOptions = IMOptions.getDefault().apply {
        httpHost = options.getBaseUrl()
        retryCount = options.getMaxConnections()
        timeWindowMs = options.getTimeoutMillis()
        retryEnabled = options.isEnableRetry()
        ackCount = options.getMaxRetryCount()
        priority = options.getRetryInterval()
        flagA = options.isEnableLog()
        debugEnabled = options.isDebugMode()
        compressEnabled = options.isCompressEnabled()
        threadCount = options.getBatchSize()
        offset = options.getPriority()
    }

    /**
     * The core's current options as the chat kit reads them.
     */
    fun toPigeonOptions(options: IMOptions): PigeonOptions = PigeonOptionsImpl().apply {
        setBaseUrl(options.httpHost)
        setMaxConnections(options.retryCount)
        setTimeoutMillis(options.timeWindowMs)
        setEnableRetry(options.retryEnabled)
        setMaxRetryCount(options.ackCount)
        setRetryInterval(options.priority)
        setEnableLog(options.flagA)
        setDebugMode(options.debugEnabled)
        setCompressEnabled(options.compressEnabled)
        setBatchSize(options.threadCount)
        setPriority(options.offset)
    }

    /**
     * The core's inbox listener that hands each business push on to the chat kit's listener.
     */
    fun wrapInboxListener(listener: PigeonInboxListener): ConversationInboxListener = object : ConversationInboxListener {
        override fun onInboxUpdated(inbox: Int, notify: BusinessDirectPushNotify) =
            listener.dispatchNotify(inbox, ConversationInfoImpl(notify))
    }
}

private class PigeonBridgeAdapter(private val bridge: PigeonClientBridge) : ClientBridgeBase() {

    override fun getApplicationContext(): Context = bridge.getApplicationContext()

    override fun getAppId(): Int = bridge.getAppId()

    override fun getClientAppId(): Int = bridge.getEnvironment()

    override fun getDeviceId(): String = bridge.getDeviceId()

    override fun getToken(): String = bridge.getUserToken()

    override fun getServerTime(): Long = bridge.getServerTime()

    override fun getUid(): Long = bridge.getUid()

    override fun isEnabled(): Boolean = bridge.isReady()

    override fun isOnline(): Boolean = bridge.isLoggedIn()

    override fun isNetworkAvailable(): Boolean = bridge.isLoggedIn()

    override fun isWsConnected(): Boolean = bridge.isWsConnected()

    override fun shouldIntercept(src: Int, inboxType: Int, stat: Map<String, Any>?): Boolean =
        bridge.trySendEvent(src, inboxType, stat)

    override fun onMessageReceived(
        inbox: Int,
        success: Boolean,
        duration: Long,
        totalMsgCount: Int,
        reason: Int,
        etParams: Map<String, Any>?,
        inMemoryMessageRequestCount: Int,
        inMemoryConversationCount: Int,
    ) {
        bridge.logEvent(inbox, reason, etParams)
    }

    override fun onStatusChanged(inbox: Int, result: Int) {
        bridge.onSendResult(inbox, result)
    }

    /**
     * A command the core sends over the socket: its cmd, sequence id, business id, encoding and
     * payload.
     */
    override fun onPushData(msgType: Int, cursor: Long, bizId: Int, requestId: String?, data: ByteArray?) {
        bridge.sendRawCommand(msgType, cursor, bizId, requestId, data)
    }

    /**
     * The core reports a command that the server refused for its token.
     */
    override fun onRetry(msgType: Int, retryCount: Int, isPush: Boolean) {
        bridge.onCommandError(msgType, retryCount)
    }

    /**
     * The core's HTTP request goes out through the host's network; the host's answer comes back
     * as the response's body, or as the failure with its status.
     */
    override fun onSyncComplete(result: HttpRequest, syncStatus: HttpCallback, fullSync: Boolean) {
        bridge.sendRequest(result, object : NetworkCallback {
            override fun onSuccess(response: ResponseInfo) {
                syncStatus.onResponse(HttpResponse(response.body), "", "", response.status)
            }

            override fun onFailure(status: Int, traceCode: String, e: Exception) {
                syncStatus.onFailure(e, "", e.message ?: traceCode, status)
            }
        })
    }

    override fun onLocalPush(msgList: List<Message2>?) {
        bridge.onLocalPush(msgList?.map(MessageConverter::wrapMessage))
    }

    override fun onError(reqId: Int, errCode: Int) {}

    override fun onAck(msgType: Int, cursor: Long, responseTime: Long) {}

    override fun onFetchResult(bizId: Int, msgType: Int, stat: Map<String, Any>?) {}
}
