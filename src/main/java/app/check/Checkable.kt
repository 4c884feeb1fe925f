/*
 * Declares one check that reports whether something is enabled.
 */
package app.check

interface Checkable {
    fun isEnabled(): Boolean
}
