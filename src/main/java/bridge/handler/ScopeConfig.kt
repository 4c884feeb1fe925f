/*
 * Holds an enabled flag, off by default, and an externally read-only scope list.
 */
package bridge.handler

class ScopeConfig {
    var enabled = false
    var scopes: ArrayList<String>? = null
        private set
}
