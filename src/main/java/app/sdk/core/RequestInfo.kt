package app.sdk.core

/**
 * Getters that may return null, such as host, port, user, password, cookies and params, do. Path
 * and headers never do.
 */
interface RequestInfo {
    val host: String?

    fun getHeaderValues(name: String): List<String>?

    val port: Int?

    fun getParam(name: String): String?

    val hasBody: Boolean

    fun hasHeader(name: String): Boolean

    fun getQueryParam(name: String): String?

    val isSecure: Boolean

    val normalizedHeaders: Map<String, List<String>>?

    val path: String

    val user: String?

    val bodyLength: Int

    val hasCookies: Boolean

    val password: String?

    val headers: Map<String, List<String>>

    val method: String

    val scheme: String?
}
