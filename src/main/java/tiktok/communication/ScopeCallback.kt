/*
 * Declares a callback with a single onFinish notification.
 */
package tiktok.communication

interface ScopeCallback {
    fun onFinish()
}
