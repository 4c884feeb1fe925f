/*
 * A single read-only enabled flag that each gate implementation supplies.
 */
package feature.gate

interface Gate {
    val isEnabled: Boolean
}
