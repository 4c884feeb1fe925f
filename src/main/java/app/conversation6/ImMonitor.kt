/*
 * Reports IM connection and message events through the common config's reportEvent, and each call
 * fills the event's parameter map with one of the private MutableMap extensions below. Connection
 * timing is kept in object-level state. reportConnectionStart stamps connectStartTime, which
 * reportConnectionSuccess uses once. onConnectionState tracks lastState and stateEnterTime to
 * measure how long each state lasted. Received messages pass through shouldReport first, and the
 * timestamp and login-state components are resolved lazily on first use.
 */
package app.conversation6

import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.components.api.TimestampComponentApi
import im.pigeon.api.PigeonError
import chat3.Message2 as Message
import gec.pigeon.GecPigeonHolder

/**
 * IM 连接与消息收发的监控上报
 */
object ImMonitor {

    /**
     * Last reported connection state. It starts at 0, so a first onConnectionState(0) is treated
     * as no change and only refreshes stateEnterTime.
     */
    private var lastState: Int = 0

    /**
     * Time the current state was entered, in epoch millis. It stays -1 until the first state
     * change, which therefore reports a span of 0.
     */
    private var stateEnterTime: Long = -1

    /**
     * Resolved on the first timestampApi() call rather than when the object is initialised, so the
     * component is only looked up once a receive event needs server time.
     */
    private val timestampApiLazy = lazy {
        provideTimestampApi()
    }

    private val loginStateApiLazy = lazy {
        provideLoginStateApi()
    }

    /**
     * Start of the pending connection attempt, where -1 means none. reportConnectionSuccess
     * reports only while this is positive and then resets it, so only the first success after each
     * start is reported.
     */
    private var connectStartTime: Long = -1

    private fun MutableMap<String, Any?>.putStartParams(
        apiUrl: String,
        frontierUrls: List<String>,
        idcRegion: String,
        shopRegion: String,
        pigeonCid: String
    ) {
        put("api_url", apiUrl)
        put("frontierUrls", frontierUrls)
        put("idc_region", idcRegion)
        put("shop_region", shopRegion)
        put("pigeon_cid", pigeonCid)
    }

    private fun MutableMap<String, Any?>.putConnectSpan() {
        // Elapsed time since reportConnectionStart: a start at 1000 with now at 1350 gives span
        // 350.
        put("span", System.currentTimeMillis() - connectStartTime)
    }

    private fun MutableMap<String, Any?>.putStateChangeParams(
        state: Int,
    ) {
        // Duration of the state being left: with stateEnterTime 200 and now 900 the span is 700,
        // and before any state was entered it is 0.
        put("span", if (stateEnterTime < 0) 0L else System.currentTimeMillis() - stateEnterTime)
        put("state", state)
        // Written before lastState is overwritten below, so it carries the state being left.
        put("last_state", lastState)
        // The tracking fields advance inside this block, so they only move when reportEvent
        // actually runs it.
        stateEnterTime = System.currentTimeMillis()
        lastState = state
    }

    private fun provideTimestampApi() =
        requireGlobalComponent(GecPigeonHolder.gecPigeon, TimestampComponentApi::class)

    /**
     * 可选公共参数，对应字段为null
     */
    private fun MutableMap<String, Any?>.putMessageCommonParams(message: Message?) {
        // Each field is null when message is null, and the id is sent as a string.
        put("message_id", message?.id?.toString())
        put("conversation_id", message?.conversationId)
        put("content_type", message?.extras?.get("type"))
        put("status", message?.localExtras?.get("s:send_response_extra_code"))
    }

    private fun loginStateApi() = loginStateApiLazy.value

    private fun timestampApi() = timestampApiLazy.value

    private fun provideLoginStateApi() =
        requireGlobalComponent(
            GecPigeonHolder.gecPigeon,
            PigeonIMLoginStateComponentApi::class
        )

    // 消息类型过滤
    private fun shouldReport(it: Message): Boolean {
        // 客户进入会话时间消息不需要统计
        val type = it.extras["type"]
        if (type == "user_enter_time") {
            return false
        }
        // 邀请评价消息不需要统计
        if (type == "invite_comment") {
            return false
        }

        // 可见性为 -1 或 1 的消息不上报
        val visibilityType = it.extras["visibility_type"] ?: "3"
        return visibilityType != "-1" && visibilityType != "1"
    }

    private fun MutableMap<String, Any?>.putReceiveParams(
        currentServerTime: Long,
        parseLong: Long,
        it: Message
    ) {
        // Latency is the current server time minus the sender's start stamp: 5000 - 4200 gives
        // 800.
        put("duration", currentServerTime - parseLong)
        put("send_platform", it.extras["monitor_send_message_platform"] ?: "")
        putMessageCommonParams(it)
    }

    private fun MutableMap<String, Any?>.putReceiveSpan(
        it: Message,
    ) {
        // Now minus sendBeginTime, so this span is the elapsed time since the begin time.
        put("span", System.currentTimeMillis() - it.createTime)
        putMessageCommonParams(it)
    }

    private fun MutableMap<String, Any?>.putResendParams(
        it: Message
    ) {
        // Defaults to "0" when the local resend flag was never set.
        put("is_resend", it.localExtras["t:is_resend"] ?: "0")
        putMessageCommonParams(it)
    }

    private fun MutableMap<String, Any?>.putSendFinishParams(
        it: Message?,
        successStatus: Boolean,
        error: PigeonError?
    ) {
        val isResend = it?.localExtras?.get("t:is_resend") ?: "0"
        put("success_status", successStatus.boolToInt())
        put("log_id", error?.getDescription())
        put("check_code", error?.getErrorTime())
        put("check_message", error?.getTraceId())
        put("error_code", error?.getCode())
        put("error_messsage", error?.getDetail())
        put("is_resend", isResend)
        // Measured from the message's createTime. With a null message the subtracted value is 0,
        // so span is the current epoch millis.
        put("span", System.currentTimeMillis() - (it?.createTime ?: 0))
        // Extras type, or "unknow" when the message or its type is absent.
        put("msg_ext_type", it?.extras?.get("type") ?: "unknow")
        put("translate_status", it?.extras?.get("a:translate_status"))
        putMessageCommonParams(it)
    }

    /**
     * Declared inside the object, so code outside needs ImMonitor as receiver scope to call it.
     */
    fun Boolean.boolToInt() = if (this) 1 else 0

    private fun MutableMap<String, Any?>.putErrorParams(
        state: Int,
        error: String,
        message: String,
    ) {
        put("state", state)
        put("error", error)
        put("message", message)
    }

    fun reportConnectionStart(
        apiUrl: String,
        frontierUrls: List<String>,
        idcRegion: String,
        shopRegion: String,
        pigeonCid: String,
    ) {
        // Stamped before the event so reportConnectionSuccess can time this attempt, and a second
        // start overwrites the first.
        connectStartTime = System.currentTimeMillis()
        GecPigeonHolder.gecPigeon.pigeonDepend.getCommonConfig()
            .reportEvent("rd_ws_connection_start") { putStartParams(apiUrl, frontierUrls, idcRegion, shopRegion, pigeonCid) }
    }

    fun reportConnectionError(
        state: Int,
        error: String,
        message: String
    ) {
        GecPigeonHolder.gecPigeon.pigeonDepend.getCommonConfig()
            .reportEvent("rd_ws_connection_error") { putErrorParams(state, error, message) }
    }

    fun reportSendFinish(
        isSuccess: Boolean,
        message: Message?,
        error: PigeonError?
    ) {
        GecPigeonHolder.gecPigeon.pigeonDepend.getCommonConfig()
            .reportEvent("rd_im_message_send_finish") { putSendFinishParams(message, isSuccess, error) }
    }

    fun reportSendBegin(message: Message) {
        GecPigeonHolder.gecPigeon.pigeonDepend.getCommonConfig()
            .reportEvent("rd_im_message_send_begin") { putResendParams(message) }
    }

    fun reportMessageReceive(message: Message) {
        // Enter-time, invite-comment and hidden-visibility messages produce no receive event.
        if (!shouldReport(message)) {
            return
        }
        GecPigeonHolder.gecPigeon.pigeonDepend.getCommonConfig()
            .reportEvent("rd_im_message_receive") { putReceiveSpan(message) }
    }

    fun reportReceive(msgSource: Int, message: Message) {
        if (!shouldReport(message)) {
            return
        }
        val monitorSendMessageStartTime = message.extras["monitor_send_message_start_time"]
        if (monitorSendMessageStartTime != null) {
            try {
                // A non-numeric stamp throws here, and the catch below swallows it, so no event is
                // sent.
                val parseLong = monitorSendMessageStartTime.toLong()
                val currentServerTime = timestampApi().getCurrentServerTime()
                // Both times must be positive, so an unset server time or a zero or negative stamp
                // drops the event.
                if (parseLong <= 0 || currentServerTime <= 0) {
                    return
                }
                // Only source 0 is reported, and this check runs after the server time has already
                // been fetched.
                if (msgSource != 0) {
                    return
                }
                GecPigeonHolder.gecPigeon.pigeonDepend.getCommonConfig()
                    .reportEvent("rd_im_msg_receive") { putReceiveParams(currentServerTime, parseLong, message) }
            } catch (ignore: Throwable) {
            }
        }
    }

    fun reportConnectionSuccess() {
        if (connectStartTime > 0) {
            GecPigeonHolder.gecPigeon.pigeonDepend.getCommonConfig().reportEvent("rd_ws_connection_state_success") { putConnectSpan() }
            connectStartTime = -1
        }
    }

    /**
     * 状态未变化时只刷新进入时间
     */
    fun onConnectionState(state: Int) {
        // A repeated state emits nothing but restarts its timer, so the next span counts from the
        // latest repeat: state 1 at t=0, 1 again at t=500 and 2 at t=800 reports span 300.
        if (lastState == state) {
            stateEnterTime = System.currentTimeMillis()
            return
        }
        GecPigeonHolder.gecPigeon.pigeonDepend.getCommonConfig()
            .reportEvent("rd_ws_connection_state_change") { putStateChangeParams(state) }
    }

    fun reportConnectionStop() {
        // Sent without a parameter block, and connectStartTime is left as it is.
        GecPigeonHolder.gecPigeon.pigeonDepend.getCommonConfig().reportEvent("rd_ws_connection_stop")
    }
}
