package auth2

import app.account.model.ApiResponse2
import kotlinx.coroutines.CancellableContinuation
import pn0.SetPasswordResult.SetPasswordData
import callback.ResponseOnlyCallback
import app.diagnostics.Ensure
import kotlin.coroutines.resume

/**
 * Bridges a set-password response into a suspended coroutine.
 */
class SetPasswordCallback internal constructor(
    private val continuation: CancellableContinuation<ApiResponse2<SetPasswordData>>,
) : ResponseOnlyCallback() {
    /**
     * A null response never resumes the continuation, leaving the caller suspended until
     * cancelled.
     */
    override fun onResponse(response: ApiResponse2<SetPasswordData>?) {
        // Refreshes auth before resuming, so the caller sees the refreshed state.
        if (response?.needLogin == true) {
            AuthManager.refreshSession()
        }
        if (response != null) {
            continuation.resume(response)
        } else {
            // a missing response is only reported; the waiting caller is not resumed
            Ensure.reportThrowable(Throwable("response is null"))
        }
    }
}
