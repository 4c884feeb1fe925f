/*
 * Receives a call's result as an untyped object through one method.
 */
package webview.bridge

interface ResponseCallback {
    fun onResult(parcel: Any)
}
