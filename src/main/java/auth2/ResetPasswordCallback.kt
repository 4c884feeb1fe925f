package auth2

import app.account.model.ApiResponse2
import app.registry.ServiceRegistry
import kotlinx.coroutines.CancellableContinuation
import on0.ResetPasswordData
import app.login2.LoginApi as IAuthManager
import callback.ResetPasswordDataCallback as ResponseCallback
import kotlin.coroutines.resume

/**
 * Resumes a suspended reset-password caller with the server's ApiResponse2 on both success and
 * error, so the caller has to inspect the response instead of catching an exception.
 */
class ResetPasswordCallback internal constructor(
    private val continuation: CancellableContinuation<ApiResponse2<ResetPasswordData>>,
) : ResponseCallback() {
    /**
     * The error code is dropped; only the response reaches the caller.
     */
    override fun onError(response: ApiResponse2<ResetPasswordData>, error: Int) {
        continuation.resume(response)
    }

    override fun onSuccess(response: ApiResponse2<ResetPasswordData>) {
        // When the server sets needLogin, the session refresh runs on the registered LoginApi
        // before the caller resumes.
        if (response.needLogin) {
            val api = ServiceRegistry.first(
                IAuthManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthManager",
            )
            api.refreshSession()
        }
        continuation.resume(response)
    }
}
