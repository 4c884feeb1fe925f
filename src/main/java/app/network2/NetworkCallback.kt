/*
 * Receives a request's outcome: the response on success, or the status, trace code and exception
 * on failure.
 */
package app.network2

interface NetworkCallback {
    fun onSuccess(response: ResponseInfo)
    fun onFailure(status: Int, traceCode: String, e: Exception)
}
