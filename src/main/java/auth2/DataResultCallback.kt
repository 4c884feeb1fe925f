/*
 * Turns an ApiCallback answer into a coroutine result by resuming the suspended caller with the
 * LoginResponse it receives.
 */
package auth2

import an0.ApiCallback
import dn0.LoginResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class DataResultCallback internal constructor(
    private val continuation: CancellableContinuation<LoginResponse>,
) : ApiCallback<LoginResponse>() {
    override fun onResponse(response: LoginResponse) {
        // A continuation resumes only once, so a second onResponse would throw
        // IllegalStateException.
        continuation.resume(response)
    }
}
