/*
 * Suspends the calling coroutine until the account service reports the "tiktok" unbind result
 * through UnbindTiktokCallback, which resumes it with the response.
 */
package auth2

import app.account.model.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspending block that unbinds the TikTok account via API.
 */
internal class UnbindTiktokContinuation : suspend (CoroutineScope) -> ApiResponse {

    override suspend fun invoke(scope: CoroutineScope): ApiResponse = suspendCancellableCoroutine { cont ->
        TiktokAuthManager.accountService.unbind(
            "tiktok",
            UnbindTiktokCallback(cont),
        )
    }
}
