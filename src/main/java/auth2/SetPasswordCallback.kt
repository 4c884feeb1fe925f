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
     * A null response resumes the continuation with a failed response, so the caller is not left
     * suspended.
     */
    override fun onResponse(response: ApiResponse2<SetPasswordData>?) {
        // Refreshes auth before resuming, so the caller sees the refreshed state.
        if (response?.needLogin == true) {
            AuthManager.refreshSession()
        }
        if (response != null) {
            continuation.resume(response)
        } else {
            // a missing response is reported and the waiting caller resumes with a failure, which
            // its callers show instead of crashing on an exception
            Ensure.reportThrowable(Throwable("response is null"))
            continuation.resume(ApiResponse2(false, 0, SetPasswordData()))
        }
    }
}
