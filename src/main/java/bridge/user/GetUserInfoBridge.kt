/*
 * Exposes "x.getUserInfo" as a bridge method with private access and splits its work in two steps.
 * handleRequest converts the raw params and hands them to the subclass's dispatch along with an
 * adapter callback. The adapter turns the returned UserInfoResult into a map before notifying the
 * caller. Subclasses implement only dispatch and report through GetUserInfoCallback.
 */
package bridge.user

import app.bridge.login.UserInfoResult
import dalnelio.BridgeContext.AccessLevel as Access
import dalnelio.BridgeContext.BridgeCallback
import dalnelio.IxdeNex as BridgeParams
import dalnelio.BridgeType
import dalnelio.base.BaseStorageMethod
import com.bytedance.ies.dalnelio.model.params.b_2

abstract class GetUserInfoBridge : BaseStorageMethod() {
    override val name: String get() = "x.getUserInfo"

    override fun getParamsClass() = b_2::class.java

    override fun getResultClass() = UserInfoResult::class.java

    override fun getAccess() = Access.PRIVATE

    override fun handleRequest(
        params: BridgeParams,
        callback: BridgeCallback,
        type: BridgeType,
    ) {
        dispatch(b_2.a.a(params), object : GetUserInfoCallback {
            override fun onSuccess(result: UserInfoResult, msg: String) {
                val data = UserInfoResult.toMap(result)
                // A result that cannot be converted to a map is reported as failure code -5
                // instead of sending empty data.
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
        params: b_2,
        callback: GetUserInfoCallback,
        type: BridgeType
    )

    interface GetUserInfoCallback {
        // msg defaults to an empty string, so implementations may report success without a
        // message.
        fun onSuccess(result: UserInfoResult, msg: String = "")

        fun onFailure(code: Int, msg: String)
    }
}
