/*
 * Outcome of an HTTP call, either typed data or a TTPError, each carrying optional response
 * headers that default to null on errors.
 */
package network.result

sealed class HttpResponse<DATA>(val headers: Map<String, List<String>>?) {
    class SuccessResponse<DATA>(val data: DATA, headers: Map<String, List<String>>?) :
        HttpResponse<DATA>(headers)

    class ErrorResponse<DATA>(
        val error: TTPError,
        headers: Map<String, List<String>>? = null
    ) : HttpResponse<DATA>(headers)
}
