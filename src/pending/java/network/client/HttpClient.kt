/*
 * Abstracts GET and POST calls that return an HttpResponse directly; headers may be null.
 */
package network.client

import network.response.HttpResponse

/**
 * HTTP Client接口
 */
interface HttpClient {
    fun get(url: String, headers: Map<String, String>?): HttpResponse
    fun post(url: String, headers: Map<String, String>?, body: ByteArray): HttpResponse
}
