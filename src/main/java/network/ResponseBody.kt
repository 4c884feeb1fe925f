package network

import app.network2.ResponseInfo

/**
 * Implements ResponseInfo by holding an integer status and a non-null byte body.
 */
class ResponseBody(override val status: Int, override val body: ByteArray) : ResponseInfo
