/*
 * Exposes a private boolean flag, false by default, through a read-only accessor.
 */
package app.flags

object FlagHolder {

    private var enabled: Boolean = false

    fun isEnabled(): Boolean {
        return this.enabled
    }
}
