/*
 * Overridable lookup of a call's thread mode; the base version returns null.
 */
package thread

import bridgecall.BridgeCall

open class BridgeHandler {
    open fun findHandler(name: String, call: BridgeCall): ThreadMode? {
        return null
    }
}
