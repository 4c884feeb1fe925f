/*
 * Decides which requests belong to the IM API and turns their response bodies into ApiError
 * values. The base URL starts empty, so matchesUrl rejects every URL until the settings flow,
 * collected on the IO dispatcher from construction, supplies a non-empty apiUrl through
 * setBaseUrl.
 */
package app.chat.setting

import app.registry.ServiceRegistry
import app.evrilio.ApiError
import app.evrilio.EvriLioHandler
import com.bytedance.janus.mobile.BaseResponse
import executor.ExecutorDispatchers
import app.state4.UiStateStore as IIMAuthService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class ImEvriLioHandler: EvriLioHandler {

    // 命中这些接口的 url 不做匹配
    private val readIndexApis = listOf("batch_get_conversation_participants_readindex")

    // ImToken.getApiUrl() 返回的基础 URL
    private var baseUrl = ""

    fun setBaseUrl(url: String) {
        baseUrl = url
    }

    init {
        val scope = CoroutineScope(ExecutorDispatchers.getIoDispatcher())
        scope.launch {
            // Swallows a failed service lookup and the cancellation raised when AuthFlowCollector
            // cancels this coroutine after the first usable URL.
            runCatching {
                ServiceRegistry.first(
                    IIMAuthService::class.java,
                    "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
                )
                    .observeSettings()
                    .collect(AuthFlowCollector(this@ImEvriLioHandler, this))
            }
        }
    }

    /**
     * url 包含 baseUrl 且不属于排除接口时返回 true
     */
    override fun matchesUrl(url: String): Boolean {
        if (baseUrl.isEmpty()) return false
        // 只处理包含 baseUrl 的接口
        if (!url.contains(baseUrl)) return false
        // 命中排除列表的接口返回 false
        return readIndexApis.firstOrNull { url.contains(it) } == null
    }

    /**
     * A BaseResponse always yields an ApiError, whatever its code. A String yields one only if it
     * parses as JSON with an integer code, and a missing message becomes empty. Anything else
     * gives null.
     */
    override fun parseBody(body: Any): ApiError? {
        if (body is BaseResponse<*>) {
            return ApiError(body.code, body.message)
        }
        // 兼容字符串格式的错误响应
        if (body is String) {
            return runCatching {
                val json = JSONObject(body)
                ApiError(json.getInt("code"), json.optString("message"))
            }.getOrNull()
        }

        return null
    }
}
