package http

import proto.CommonResponse

/**
 * The answer to an HttpRequest: the response already decoded, or the raw body to decode.
 */
class HttpResponse(val bodyBytes: ByteArray?, val response: CommonResponse? = null)
