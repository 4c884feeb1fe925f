/*
 * One check on a bridge call, answering true, false or null.
 */
package permission.filter

import bridgecall.BridgeCall

interface Filter {
    fun allow(call: BridgeCall): Boolean?
}
