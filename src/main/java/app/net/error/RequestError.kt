/*
 * Request failure exception built from either a detail message or a cause.
 */
package app.net.error

open class RequestError : Exception {
    companion object {
        const val serialVersionUID = 1221900559703281428L
    }

    constructor(detailMessage: String) : super(detailMessage)

    constructor(throwable: Throwable) : super(throwable)
}
