/*
 * Exposes "x.logout" as a bridge method with private access. The parsed ContextParams go straight
 * to the subclass's dispatch, with no separate check in handleRequest. An adapter callback
 * converts the StatusResult to a map, reporting code -5 when that fails, and forwards failure
 * codes and messages as given.
 */
package bridge.user

import app.bridge.login.ContextParams
import app.bridge.login.StatusResult
import dalnelio.BridgeContext.AccessLevel as Access
import dalnelio.BridgeContext.BridgeCallback
import dalnelio.IxdeNex as BridgeParams
import dalnelio.BridgeType
import dalnelio.base.BaseStorageMethod

abstract class LogoutBridge : BaseStorageMethod() {
    override val name: String get() = "x.logout"

    override fun getParamsClass(): Class<ContextParams> = ContextParams::class.java

    override fun getResultClass() = StatusResult::class.java

    override fun getAccess() = Access.PRIVATE

    override fun handleRequest(
        params: BridgeParams,
        callback: BridgeCallback,
        type: BridgeType,
    ) {
        dispatch(ContextParams.parse(params), object : LogoutCallback {
            override fun onSuccess(result: StatusResult, msg: String) {
                val data = StatusResult.toMap(result)
                if (data == null) {
                    notifyFailure(callback, -5)
                    return
                }
                notifySuccess(callback, data, msg)
            }

            override fun onFailure(code: Int, msg: String) {
                notifyFailure(callback, code, msg)
            }
        }, type)
    }

    abstract fun dispatch(
        params: ContextParams,
        callback: LogoutCallback,
        type: BridgeType
    )

    interface LogoutCallback {
        // An omitted message arrives as an empty string, which is then passed on to notifySuccess.
        fun onSuccess(result: StatusResult, msg: String = "")

        fun onFailure(code: Int, msg: String)
    }
}
