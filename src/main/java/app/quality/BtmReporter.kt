/*
 * Reports quality errors only when the config switch is on and the error code is in the configured
 * list. The report is built as a "btm_quality" event and sent to the app log service on the SDK
 * thread executor. send, by contrast, posts an arbitrary event on the calling thread. The config
 * object is captured once, when this object is first initialized.
 */
package app.quality

import app.settings.BtmSettings
import btm.model.EventModelV3 as AppLogEvent
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.impl.BtmServiceImpl
import logger.BtmLogger
import org.json.JSONObject

/**
 * 质量标记信息上报器
 * 根据配置决定是否上报质量错误信息
 */
object BtmReporter {

    // 获取配置实例
    private val settings = BtmSettings.settings.config.qualityConfig

    // 静态块输出当前配置状态日志
    init {
        logMessage("config switch:${settings.enabled} error_codes:${settings.errorCodes}")
    }

    /**
     * 检查功能是否启用
     */
    private fun isEnabled(): Boolean {
        // Only the value 1 enables reporting; 0 or any other value disables it.
        return settings.enabled == 1
    }

    /**
     * 记录日志信息
     */
    private fun logMessage(content: String) {
        BtmLogger.log("QualityCenter") { content }
    }

    /**
     * 在线程池中执行任务
     */
    private fun postToExecutor(runnable: () -> Unit) {
        BtmSDK.getThreadExecutor().post(Runnable {
            // Wrapping in safe means an exception thrown while building or sending the event is
            // caught by runCatching and dropped, so it never reaches the executor.
            safe { runnable.invoke() }
        }, true)
    }

    /**
     * 安全执行代码块，忽略异常
     */
    private fun safe(block: () -> Unit) = runCatching { block.invoke() }

    /**
     * 上报质量错误信息
     *
     * @param errorCode 错误码
     * @param btm 埋点唯一标识
     * @param extendInfo 扩展信息
     * @param tips 提示信息
     */
    fun reportError(
        errorCode: Int,
        btm: String,
        extendInfo: JSONObject,
        tips: String? = ""
    ) {
        // 检查功能是否启用
        if (!isEnabled()) return

        // 检查错误码是否在配置的上报列表中
        if (!settings.errorCodes.contains(errorCode)) return

        // 在线程池中执行上报逻辑
        postToExecutor {
            val reportData = mapOf(
                "btm" to btm,
                "error_code" to errorCode,
                "tips" to tips,
                "extend_info" to extendInfo
            )
            val result = AppLogEvent("btm_quality", JSONObject(reportData))
            BtmServiceImpl.getAppLogExp().onEvent(result)
        }
    }

    /** Sends [params] as the event [eventName]; nothing when there are none. */
    fun send(params: JSONObject?, eventName: String) {
        // A null params object sends nothing, but an empty JSONObject is still sent as an event
        // with no fields.
        params ?: return
        BtmServiceImpl.getAppLogExp().onEvent(AppLogEvent(eventName, params))
    }
}
