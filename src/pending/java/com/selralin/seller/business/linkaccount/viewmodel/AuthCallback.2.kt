/*
 * Turns this auth listener into a suspended coroutine result. Each callback resumes the stored
 * continuation with a successful AuthResult: a bundle supplies the code and verifier, and an error
 * supplies the response.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import android.os.Bundle
import com.bytedance.i18n.magellan.infra.account_wrapper.auth.callback.AuthResultListener
import com.bytedance.sdk.account.platform.base.AuthResponse
import kotlin.coroutines.Continuation

class AuthCallback internal constructor(
    private val continuation: Continuation<AuthResult>
) : AuthResultListener {
    override fun onAuthBundle(bundle: Bundle?) {
        val code = bundle?.getString("auth_code")
        val codeVerifier = bundle?.getString("code_verifier", "")
        // A missing or empty code still resumes as success, only with a null code, so callers must
        // check the code field rather than the Result.
        if (!code.isNullOrEmpty()) {
            continuation.resumeWith(
                kotlin.Result.success(
                    AuthResult(code, codeVerifier, null)
                )
            )
        } else {
            continuation.resumeWith(kotlin.Result.success(AuthResult(null, codeVerifier, null)))
        }
    }

    override fun onAuthError(resp: AuthResponse) {
        continuation.resumeWith(kotlin.Result.success(AuthResult(null, null, resp)))
    }
}
