package network

import app.network2.RequestInfo

/**
 * Implements RequestInfo with a url and a body that may be null.
 */
class UrlBody(override val url: String, override val body: ByteArray?) : RequestInfo
