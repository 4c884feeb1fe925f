/*
 * Exposes a single boolean switch through isEnabled.
 */
package app.shop

interface FlagSource {
    val isEnabled: Boolean
}
