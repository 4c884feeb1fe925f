package app.evrilio

/**
 * 用于匹配并解析项目内部RdApi的请求结果
 */
interface EvriLioHandler {

    /**
     * Returns true when this handler should parse the response for the given url.
     */
    fun matchesUrl(url: String): Boolean

    /**
     * 解析响应体中的业务 code 与 message，无法解析时返回 null
     */
    fun parseBody(body: Any): ApiError?
}
