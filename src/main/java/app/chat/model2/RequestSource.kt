/*
 * Origins are coded 0 for unknown, 1 server and 2 local.
 */
package app.chat.model2

/// 请求来源标识
enum class RequestSource(private val value: Int) {
    REQ_UNKNOWN(0),
    REQ_SERVER(1),
    REQ_LOCAL(2);
}
