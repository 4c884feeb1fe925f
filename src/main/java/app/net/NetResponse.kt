/*
 * Response holder whose status, body and error can be replaced after creation, while headers stay
 * fixed.
 */
package app.net

/**
 * 网络请求返回对象
 */
class NetResponse(
    var statusCode: Int,
    var bodyStream: BodyStream,
    var contentLength: Long,
    var errorMsg: String?,
    val headers: Map<String, String>?
) {

    /**
     * Passes null headers, so responses built this way always report a null logId.
     */
    constructor(
        statusCode: Int,
        bodyStream: BodyStream,
        contentLength: Long,
        errorMsg: String? = null
    ) : this(statusCode, bodyStream, contentLength, errorMsg, null)

    /**
     * 获取 TT Log ID
     */
    val logId: String? by lazy {
        if (headers == null || headers.isEmpty()) {
            return@lazy null
        }
        // Keys are compared after lowercase(), so "X-TT-LogId" matches; if several keys differ
        // only by case, the first one in iteration order wins.
        val logIdA = headers.keys.filter { it.lowercase() == "x-tt-logid" }
        if (logIdA.isEmpty()) {
            return@lazy null
        }
        // A blank value yields null, so {"x-tt-logid": " "} gives null and {"X-TT-LogId": "abc"}
        // gives "abc"; the lazy block runs once, on first access.
        headers[logIdA[0]]?.takeIf { it.isNotBlank() }
    }


    companion object

}
