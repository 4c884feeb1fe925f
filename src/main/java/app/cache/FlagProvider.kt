/*
 * Reports a feature flag whose check always returns true here.
 */
package app.cache

class FlagProvider {
    fun isEnabled() : Boolean {
        return true
    }
}
