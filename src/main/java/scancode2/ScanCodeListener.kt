/*
 * Receives the scanned text, or a call when scanning is cancelled.
 */
package scancode2

interface ScanCodeListener {
    fun onSuccess(text: String)
    fun onCancel()
}
