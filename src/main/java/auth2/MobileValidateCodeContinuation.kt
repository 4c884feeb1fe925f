/*
 * Turns the callback-style sendMobileValidateCode into a suspend call. The coroutine waits in
 * suspendCancellableCoroutine until VerifyTicketCallback completes the continuation. The scope
 * argument is never used.
 */
package auth2

import an0.CodeResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

internal class MobileValidateCodeContinuation(
    private val mobile: String,
    private val scene: Int,
    private val needTicket: Boolean,
    private val extra: Map<String, String?>?,
) : suspend (CoroutineScope) -> CodeResult {
    override suspend fun invoke(scope: CoroutineScope): CodeResult {
        return suspendCancellableCoroutine { continuation ->
            PasswordManager.accountClient
                .sendMobileValidateCode(mobile, scene, needTicket, extra, VerifyTicketCallback(continuation))
        }
    }
}
