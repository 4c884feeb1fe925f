/*
 * RequestError subclass built only from a cause throwable, with its own serial id.
 */
package app.net.error

class WrappedException(throwable: Throwable) : RequestError(throwable) {
    companion object {
        const val serialVersionUID = 1632913732314330746L
    }
}
