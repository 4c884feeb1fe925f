/*
 * Carries an HTTP status code and optional raw body as an HttpResult.
 */
package card.info

import http.HttpResult

internal class HttpResponse(override val status: Int, override val body: ByteArray?) : HttpResult
