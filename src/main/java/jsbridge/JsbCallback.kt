/*
 * Receives the outcome of a bridge call: either success data or an error message.
 */
package jsbridge

abstract class JsbCallback {

    abstract fun onSuccess(data: String)

    abstract fun onFailure(errorMsg: String)
}
