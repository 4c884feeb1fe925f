/*
 * Exposes the bridge call "x.checkPermission". It is declared at PRIVATE access, unlike the
 * PROTECT level of the sibling methods. execute parses PermissionParams and delegates to the
 * subclass's handle. Results come back through an adapter that converts StatusData2 to a map
 * before reporting it on the BridgeCallback.
 */
package app.jsbridge.methods

import dalnelio.base.BaseStorageMethod
import dalnelio.BridgeContext
import dalnelio.BridgeContext.BridgeCallback
import dalnelio.IxdeNex as BridgeParams
import dalnelio.BridgeType
import bridge.params.PermissionParams
import bridge.params.StatusData2

abstract class CheckPermissionMethod : BaseStorageMethod() {
    override val name = "x.checkPermission"

    interface PermissionCallback {
        fun onSuccess(result: StatusData2, msg: String = "")
        fun onFailure(code: Int, msg: String)
    }

    override fun getPermission() = BridgeContext.AccessLevel.PRIVATE
    override fun getParamsClass() = PermissionParams::class.java
    override fun getResultClass() = StatusData2::class.java

    abstract fun handle(params: PermissionParams, callback: PermissionCallback, type: BridgeType)

    override fun execute(params: BridgeParams, callback: BridgeCallback, type: BridgeType) {
        val p = PermissionParams.parse(params)
        // A null from parse stops the call here with code -3, so handle never receives null
        // params.
        if (p == null) {
            reportFailure(callback, -3)
            return
        }
        handle(p, object : PermissionCallback {
            override fun onSuccess(result: StatusData2, msg: String) {
                val data = StatusData2.toMap(result)
                // toMap can yield null, and that case becomes failure -5 instead of a success
                // carrying no data.
                if (data == null) {
                    reportFailure(callback, -5)
                    return
                }
                reportSuccess(callback, data, msg)
            }

            override fun onFailure(code: Int, msg: String) = reportFailure(callback, code, msg)
        }, type)
    }
}
