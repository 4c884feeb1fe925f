/*
 * Adapts MobileValidateCallback to a suspended coroutine by resuming the held continuation with
 * the response from either callback.
 */
package auth2

import an0.CodeResult as MobileValidateResponse
import callback.MobileValidateCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class VerifyTicketCallback internal constructor(
    private val cont: CancellableContinuation<MobileValidateResponse>
) : MobileValidateCallback() {
    /**
     * The error code is discarded, so failures reach the caller as ordinary results.
     */
    override fun onError(response: MobileValidateResponse, error: Int) {
        cont.resume(response)
    }

    override fun onSuccess(response: MobileValidateResponse) {
        cont.resume(response)
    }

}
