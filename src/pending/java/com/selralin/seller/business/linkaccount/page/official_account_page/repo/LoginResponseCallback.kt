/*
 * Turns the callback-style AccountApiCall into a suspend result by resuming the waiting coroutine
 * with the LoginResponse.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.repo

import app.account.model.AccountApiCall
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import login.LoginResponse

class LoginResponseCallback(private val continuation: CancellableContinuation<LoginResponse>) :
    AccountApiCall<LoginResponse>() {
    override fun onResponse(response: LoginResponse) {
        // A continuation may be resumed only once; a second resume throws IllegalStateException.
        continuation.resume(response)
    }
}
