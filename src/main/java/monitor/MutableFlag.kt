/*
 * Reports a private flag that starts false and isn't changed here.
 */
package monitor

class MutableFlag : EnabledCheck {
    private var enabled: Boolean = false

    override fun isEnabled(): Boolean {
        return enabled
    }
}
