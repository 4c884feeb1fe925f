package app.conversation6

import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.components.api.TimestampComponentApi
import im.pigeon.api.PigeonError
import model.Message
import gec.pigeon.GecPigeonHolder

/**
 * IM 连接与消息收发的监控上报
 */
object ImMonitor {

    /**
     * Starts at 0, so a first state of 0 is treated as unchanged and emits no event.
     */
    private var lastState: Int = 0

    /**
     * -1 means no state has been entered yet; the first change reports a span of 0.
     */
    private var stateEnterTime: Long = -1

    private val timestampApiLazy = lazy {
        provideTimestampApi()
    }

    private val loginStateApiLazy = lazy {
        provideLoginStateApi()
    }

    /**
     * -1 means no connection attempt is in progress; success resets it so the duration is reported
     * once.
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
        // Reports elapsed milliseconds since reportConnectionStart.
        put("span", System.currentTimeMillis() - connectStartTime)
    }

    private fun MutableMap<String, Any?>.putStateChangeParams(
        state: Int,
    ) {
        put("span", if (stateEnterTime < 0) 0L else System.currentTimeMillis() - stateEnterTime)
        put("state", state)
        put("last_state", lastState)
        // Both fields update after the old values have gone into the event, so span and last_state
        // describe the state being left.
        stateEnterTime = System.currentTimeMillis()
        lastState = state
    }

    private fun provideTimestampApi() =
        requireGlobalComponent(GecPigeonHolder.instance, TimestampComponentApi::class)

    /**
     * 可选公共参数，对应字段为null
     */
    private fun MutableMap<String, Any?>.putMessageCommonParams(message: Message?) {
        put("message_id", message?.messageId?.toString())
        put("conversation_id", message?.conversationId)
        put("content_type", message?.ext?.get("type"))
        // All four keys are always present, with null values when the message or field is missing.
        put("status", message?.localExt?.get("s:send_response_extra_code"))
    }

    private fun loginStateApi() = loginStateApiLazy.value

    private fun timestampApi() = timestampApiLazy.value

    private fun provideLoginStateApi() =
        requireGlobalComponent(
            GecPigeonHolder.instance,
            PigeonIMLoginStateComponentApi::class
        )

    // 消息类型过滤
    private fun shouldReport(it: Message): Boolean {
        // 客户进入会话时间消息不需要统计
        val type = it.ext["type"]
        if (type == "user_enter_time") {
            return false
        }
        // 邀请评价消息不需要统计
        if (type == "invite_comment") {
            return false
        }

        // 可见性为 -1 或 1 的消息不上报
        val visibilityType = it.ext["visibility_type"] ?: "3"
        return visibilityType != "-1" && visibilityType != "1"
    }

    private fun MutableMap<String, Any?>.putReceiveParams(
        currentServerTime: Long,
        parseLong: Long,
        it: Message
    ) {
        // Uses server time against the sender's start timestamp, which avoids skew with the local
        // clock.
        put("duration", currentServerTime - parseLong)
        put("send_platform", it.ext["monitor_send_message_platform"] ?: "")
        putMessageCommonParams(it)
    }

    private fun MutableMap<String, Any?>.putReceiveSpan(
        it: Message,
    ) {
        // sendBeginTime minus now, so this span is negative when the begin time lies in the past.
        put("span", it.sendBeginTime - System.currentTimeMillis())
        putMessageCommonParams(it)
    }

    private fun MutableMap<String, Any?>.putResendParams(
        it: Message
    ) {
        put("is_resend", it.localExt["t:is_resend"] ?: "0")
        putMessageCommonParams(it)
    }

    private fun MutableMap<String, Any?>.putSendFinishParams(
        it: Message?,
        successStatus: Boolean,
        error: PigeonError?
    ) {
        val isResend = it?.localExt?.get("t:is_resend") ?: "0"
        put("success_status", successStatus.boolToInt())
        put("log_id", error?.description)
        put("check_code", error?.errorTime)
        put("check_message", error?.traceId)
        put("error_code", error?.code)
        // The key spelling is kept as written because report consumers match it.
        put("error_messsage", error?.detail)
        put("is_resend", isResend)
        // A null message or zero sendBeginTime makes the span equal the current epoch time.
        put("span", System.currentTimeMillis() - (it?.sendBeginTime ?: 0))
        put("msg_ext_type", it?.ext?.get("type") ?: "unknow")
        put("translate_status", it?.ext?.get("a:translate_status"))
        putMessageCommonParams(it)
    }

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
        connectStartTime = System.currentTimeMillis()
        GecPigeonHolder.instance.pigeonDepend.eventLogger()
            .logEvent("rd_ws_connection_start") { putStartParams(apiUrl, frontierUrls, idcRegion, shopRegion, pigeonCid) }
    }

    fun reportConnectionError(
        state: Int,
        error: String,
        message: String
    ) {
        GecPigeonHolder.instance.pigeonDepend.eventLogger()
            .logEvent("rd_ws_connection_error") { putErrorParams(state, error, message) }
    }

    fun reportSendFinish(
        isSuccess: Boolean,
        message: Message?,
        error: PigeonError?
    ) {
        GecPigeonHolder.instance.pigeonDepend.eventLogger()
            .logEvent("rd_im_message_send_finish") { putSendFinishParams(message, isSuccess, error) }
    }

    fun reportSendBegin(message: Message) {
        GecPigeonHolder.instance.pigeonDepend.eventLogger()
            .logEvent("rd_im_message_send_begin") { putResendParams(message) }
    }

    fun reportMessageReceive(message: Message) {
        if (!shouldReport(message)) {
            return
        }
        GecPigeonHolder.instance.pigeonDepend.eventLogger()
            .logEvent("rd_im_message_receive") { putReceiveSpan(message) }
    }

    fun reportReceive(msgSource: Int, message: Message) {
        if (!shouldReport(message)) {
            return
        }
        val monitorSendMessageStartTime = message.ext["monitor_send_message_start_time"]
        if (monitorSendMessageStartTime != null) {
            // Parse failures and timestamp API errors are swallowed, so a bad field only drops the
            // event.
            try {
                val parseLong = monitorSendMessageStartTime.toLong()
                val currentServerTime = timestampApi().getCurrentServerTime()
                // A non-positive timestamp on either side means the duration would be meaningless,
                // so nothing is logged.
                if (parseLong <= 0 || currentServerTime <= 0) {
                    return
                }
                // Only source 0 is reported; other sources return after the parse has already run.
                if (msgSource != 0) {
                    return
                }
                GecPigeonHolder.instance.pigeonDepend.eventLogger()
                    .logEvent("rd_im_msg_receive") { putReceiveParams(currentServerTime, parseLong, message) }
            } catch (ignore: Throwable) {
            }
        }
    }

    fun reportConnectionSuccess() {
        // A success without a matching start, or a repeated success, is ignored.
        if (connectStartTime > 0) {
            GecPigeonHolder.instance.pigeonDepend.eventLogger().logEvent("rd_ws_connection_state_success") { putConnectSpan() }
            connectStartTime = -1
        }
    }

    /**
     * 状态未变化时只刷新进入时间
     */
    fun onConnectionState(state: Int) {
        // A repeated state keeps lastState and refreshes the entry time, so the next change
        // measures from the latest report.
        if (lastState == state) {
            stateEnterTime = System.currentTimeMillis()
            return
        }
        GecPigeonHolder.instance.pigeonDepend.eventLogger()
            .logEvent("rd_ws_connection_state_change") { putStateChangeParams(state) }
    }

    fun reportConnectionStop() {
        GecPigeonHolder.instance.pigeonDepend.eventLogger().logEvent("rd_ws_connection_stop")
    }
}
