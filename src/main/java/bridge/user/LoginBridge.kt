/*
 * Exposes "x.login" as a bridge method with protected access. It parses the raw params into
 * KeepOpenParams and forwards them to the subclass's dispatch with an adapter callback. The
 * adapter maps a LoginStatusResult into a map for the caller and passes failures through
 * unchanged.
 */
package bridge.user

import app.bridge.login.KeepOpenParams
import app.bridge.login.LoginStatusResult
import dalnelio.BridgeContext.AccessLevel as Access
import dalnelio.BridgeContext.BridgeCallback
import dalnelio.IxdeNex as BridgeParams
import dalnelio.BridgeType
import dalnelio.base.BaseStorageMethod

abstract class LoginBridge : BaseStorageMethod() {
    override val name: String get() = "x.login"

    override fun getParamsClass(): Class<KeepOpenParams> = KeepOpenParams::class.java

    override fun getResultClass() = LoginStatusResult::class.java

    override fun getAccess() = Access.PROTECT

    override fun handleRequest(
        params: BridgeParams,
        callback: BridgeCallback,
        type: BridgeType,
    ) {
        val context = KeepOpenParams.parse(params)
        // Params that fail to parse end the call with code -3 before dispatch runs, so subclasses
        // always receive non-null KeepOpenParams.
        if (context == null) {
            notifyFailure(callback, -3)
            return
        }
        dispatch(context, object : LoginCallback {
            override fun onSuccess(result: LoginStatusResult, msg: String) {
                val data = LoginStatusResult.toMap(result)
                // Code -5 marks a result that could not be turned into a map, which keeps it
                // distinct from the parse failure above.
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
        params: KeepOpenParams,
        callback: LoginCallback,
        type: BridgeType
    )

    interface LoginCallback {
        fun onSuccess(result: LoginStatusResult, msg: String = "")

        fun onFailure(code: Int, msg: String)
    }
}
