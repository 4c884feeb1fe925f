/*
 * Request methods; DOWNLOAD is used by RequestBuilder.downloadAsync alongside the usual verbs.
 */
package network3

/**
 * 网络请求方式
 */
enum class HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    DOWNLOAD
}
