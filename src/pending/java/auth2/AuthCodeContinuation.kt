/*
 * Adapts AuthCodeListener callbacks to a suspended coroutine, resuming it with an AuthResult built
 * from either the code or the error.
 */
package auth2

import app.login2.AuthResult
import authcode.AuthCodeListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes the waiting coroutine with the received auth code or error.
 */
internal class AuthCodeContinuation(
    private val continuation: CancellableContinuation<AuthResult>,
) : AuthCodeListener {

    override fun onAuthCode(authCode: String) {
        continuation.resume(AuthResult(success = true, authCode = authCode))
    }

    override fun onAuthError(errorMsg: String, errorCode: String) {
        // errorCode is parsed as an Int, so "401" becomes 401 and a non-numeric code becomes null
        // while the message is kept.
        continuation.resume(
            AuthResult(
                success = false,
                errorCode = errorCode.toIntOrNull(),
                errorMessage = errorMsg,
            ),
        )
    }
}
