/*
 * Gate implementation whose isEnabled getter returns false on every read.
 */
package feature.gate

class DisabledGate : Gate {
    override val isEnabled: Boolean
        get() = false
}
