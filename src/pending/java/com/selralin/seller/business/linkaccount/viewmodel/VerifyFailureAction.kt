/*
 * Callback that passes the link result's code and message, a null third argument and the
 * verify-fail status to the view model's load-state update.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal class VerifyFailureAction(private val model: OfficialAccountViewModel, private val result: LinkResult) : () -> Unit {
    override fun invoke() {
        reportVerifyFailure()
    }

    fun reportVerifyFailure() {
        model.updateLoadState(result.code, result.message, null, LoadState.VERIFY_FAIL)
    }
}
