package auth2

import app.account.model.ApiResponse2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import pn0.SetPasswordResult.SetPasswordData

/**
 * Suspending wrapper around the account client's setPassword call.
 */
internal class SetPasswordContinuation(
    private val code: String,
    private val secret: String?,
) : suspend (CoroutineScope) -> ApiResponse2<SetPasswordData> {
    override suspend fun invoke(scope: CoroutineScope): ApiResponse2<SetPasswordData> {
        // The coroutine waits until SetPasswordCallback resumes it; a null response resumes it
        // with a failed response.
        return suspendCancellableCoroutine { continuation ->
            PasswordManager.accountClient.setPassword(code, secret, SetPasswordCallback(continuation))
        }
    }
}
