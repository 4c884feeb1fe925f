/*
 * Resumes the waiting coroutine with the unbind response, first reporting an invalid session to
 * AuthManager so that this runs before the caller continues.
 */
package auth2

import an0.ApiCallback
import app.account.model.ApiResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * API callback for unbinding TikTok account.
 */
internal class UnbindTiktokCallback(
    private val continuation: CancellableContinuation<ApiResponse>,
) : ApiCallback<ApiResponse>() {

    override fun onResponse(response: ApiResponse) {
        if (response.isInvalidSession) {
            AuthManager.onInvalidSession()
        }
        continuation.resume(response)
    }
}
