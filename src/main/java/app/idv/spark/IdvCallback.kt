/*
 * Receives a verification result and, separately, a close notification.
 */
package app.idv.spark

interface IdvCallback {
    fun onResult(result: IdvResult)
    fun onClose()
}
