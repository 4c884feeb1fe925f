/*
 * Read-only switches, both starting false, that gate CaptureGuard's draw check and blocking.
 */
package app.resources2

object CaptureFlags {
    private var drawEnabled = false
    private var cacheEnabled = false

    val isDrawEnabled: Boolean
        get() = drawEnabled

    val isCacheEnabled: Boolean
        get() = cacheEnabled
}
