package http

/**
 * How the host answers an HttpRequest: exactly one of the two, once.
 */
interface HttpCallback {
    fun onResponse(response: HttpResponse, ip: String, message: String, status: Int)

    fun onFailure(e: Exception, ip: String, message: String, status: Int)
}
