/*
 * Callback that DeviceIdManager calls with a non-empty device id.
 */
package app.applog

interface DidListener {
    fun onDidAvailable(did: String)
}
