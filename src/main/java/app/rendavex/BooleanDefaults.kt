/*
 * Supplies a default disabled flag that is always false.
 */
package app.rendavex

class BooleanDefaults {
    fun getDisabled(): Boolean = false
}
