// Stand-in for the sign-in SDK's session client (sign-in is not rebuilt here): session checks and logout are answered as failed.
package accountclient

import app.account.model.ApiResponse
import app.account.model.LogoutResult
import an0.ApiCallback
import callback.ResponseCallback
import callback.fail

class EventDispatcher {
    fun dispatch(scene: String, callback: ResponseCallback) = callback.fail(ApiResponse(false, 0))

    fun logout(logoutScene: String, extendInfo: Map<String, String>?, callback: ApiCallback<LogoutResult>) =
        callback.fail(LogoutResult(false, 0))
}
