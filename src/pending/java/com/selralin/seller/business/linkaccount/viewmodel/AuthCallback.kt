/*
 * Turns listener callbacks into a coroutine result. Each callback resumes the stored continuation
 * with AccountLinkParams, and an auth error arrives as the third argument rather than as an
 * exception.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import android.os.Bundle

import kotlin.Result
import kotlin.coroutines.Continuation

import com.bytedance.i18n.magellan.infra.account_wrapper.auth.listener.AuthListener
import com.bytedance.sdk.account.platform.b.b_2

// Callback for handling authentication results
class AuthCallback internal constructor(
    private val continuation: Continuation<in AccountLinkParams>
) : AuthListener {

    override fun onAuthResult(bundle: Bundle?) {
        val code = bundle?.getString("auth_code")
        // A null bundle gives a null verifier, while a bundle without the key gives an empty
        // string.
        val codeVerifier = bundle?.getString("code_verifier", "")
        if (!code.isNullOrEmpty()) {
            continuation.resumeWith(Result.success(AccountLinkParams(code, codeVerifier, null)))
        } else {
            // A missing or empty auth code is passed on as null, but the verifier is kept.
            continuation.resumeWith(Result.success(AccountLinkParams(null, codeVerifier, null)))
        }
    }

    override fun onAuthError(response: b_2) {
        continuation.resumeWith(Result.success(AccountLinkParams(null, null, response)))
    }
}
