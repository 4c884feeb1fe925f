/*
 * Wraps the callback-style resetPasswordWithTicket as a suspend function. The coroutine stays
 * suspended until ResetPasswordCallback resumes it. The CoroutineScope argument is ignored, and
 * profileKey and extra may be null.
 */
package auth2

import app.account.model.ApiResponse2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import on0.ResetPasswordData

internal class ResetPasswordContinuation(
    private val mobile: String,
    private val ticket: String,
    private val password: String,
    private val profileKey: String?,
    private val extra: Map<String, String?>?,
) : suspend (CoroutineScope) -> ApiResponse2<ResetPasswordData> {
    override suspend fun invoke(scope: CoroutineScope): ApiResponse2<ResetPasswordData> {
        // The boolean argument is always true here.
        return suspendCancellableCoroutine { continuation ->
            PasswordManager.accountClient
                .resetPasswordWithTicket(mobile, ticket, password, profileKey, true, extra, ResetPasswordCallback(continuation))
        }
    }
}
