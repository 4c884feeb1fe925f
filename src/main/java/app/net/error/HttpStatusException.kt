/*
 * Exception whose message joins an HTTP status code with a body text.
 */
package app.net.error

internal open class HttpStatusException(
    httpStatus: Int,
    detailMessage: String
) : Exception(
    "Server returned httpStatusCode=" + httpStatus + " with body: " + detailMessage
)
