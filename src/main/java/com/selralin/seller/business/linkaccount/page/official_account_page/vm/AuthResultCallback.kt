/*
 * Adapts an AuthCallback into a single resumption of a coroutine waiting for an AuthResult. An
 * error response resumes it with only authorizeErrorResponse set. A bundle resumes it with the
 * code and verifier read from it. Both paths resume with Result.success, so callers must check
 * which field is filled.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.vm

import android.os.Bundle
import app.auth.AuthResult
import app.login2.AuthCallback
import authorize.AuthorizeErrorResponse
import kotlin.coroutines.Continuation

internal class AuthResultCallback(
    private val continuation: Continuation<AuthResult>
) : AuthCallback {
    override fun onResponse(resp: AuthorizeErrorResponse) {
        with(continuation) {
            resumeWith(Result.success(AuthResult(authCode = null, codeVerify = null, authorizeErrorResponse = resp)))
        }
    }

    override fun onBundle(bundle: Bundle?) {
        // A null bundle leaves both values null. A missing or empty code resumes with authCode
        // null but keeps the verifier, so the caller gets neither a code nor an error response.
        val code = bundle?.getString("auth_code")
        val verifier = bundle?.getString("code_verifier", "")
        if (code.isNullOrEmpty()) {
            with(continuation) {
                resumeWith(Result.success(AuthResult(authCode = null, codeVerify = verifier, authorizeErrorResponse = null)))
            }
        } else {
            with(continuation) {
                resumeWith(
                    Result.success(
                        AuthResult(
                            authCode = code,
                            codeVerify = verifier,
                            authorizeErrorResponse = null
                        )
                    )
                )
            }
        }
    }
}
