/*
 * URL processor that returns both the URL and the domain input unchanged.
 */
package app.common

// 直通处理器实现
class PassthroughUrlProcessor : UrlProcessor {
    override fun processUrl(url: String): String = url
    override fun processDomain(url: String): String = url
}
