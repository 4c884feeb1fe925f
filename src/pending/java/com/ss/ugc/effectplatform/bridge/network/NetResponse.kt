/*
 * Holds a bridge network response's status, body, length, message and optional headers, and lazily
 * derives a log id from a header named x-tt-logid in any letter case.
 */
package com.ss.ugc.effectplatform.bridge.network

import stream.SendMsgException

/**
 * bridge 返回的数据类
 */
class NetResponse(
    var statusCode: Int,
    var bodyStream: SendMsgException,
    var contentLength: Long,
    var statusMessage: String?,
    val headers: Map<String, String>?) {

    /**
     * This constructor passes null headers, so logId always resolves to null.
     */
    constructor(
        statusCode: Int,
        bodyStream: SendMsgException,
        contentLength: Long,
        statusMessage: String? = null
    ) : this(statusCode, bodyStream, contentLength, statusMessage, null)

    // Header names are matched case-insensitively; the original key is kept for the lookup
    private val logId: String? by lazy {
        val key = headers?.keys?.filter { it.toLowerCase() == "x-tt-logid" }
        var logId : String? = null
        if (key!=null && key.isNotEmpty()) {
            val id = headers?.get(key[0])
            // A missing or blank value leaves logId null; if several keys match, only the first
            // one is read.
            if (id != null && id.isNotBlank()) {
                logId = headers?.get(key[0])
            }
        }
        logId
    }

    companion object
}
