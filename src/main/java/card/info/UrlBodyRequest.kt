/*
 * Pairs a target URL with a string body as a BodyRequest.
 */
package card.info

import http.BodyRequest

internal class UrlBodyRequest(override val url: String, override val body: String) : BodyRequest
