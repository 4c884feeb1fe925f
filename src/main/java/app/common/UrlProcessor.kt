package app.common

/**
 * Url 处理接口
 */
interface UrlProcessor {
    // 处理 url
    fun processUrl(url: String): String
    // 处理域名
    fun processDomain(url: String): String
}
