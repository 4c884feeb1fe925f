/*
 * Flag source whose isEnabled check returns false unconditionally.
 */
package app.sign

class BooleanFlagProvider {
    fun isEnabled(): Boolean {
        return false
    }
}
