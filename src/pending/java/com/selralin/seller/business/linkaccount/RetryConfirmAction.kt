/*
 * Callback for the bind-retry dialog. When built with confirm true, it retries the default bind
 * and then logs the confirm click; it returns true in either case.
 */
package com.selralin.seller.business.linkaccount

class RetryConfirmAction(private val confirm: Boolean, private val activity: NewOfficialAccountActivity) :
    () -> Boolean {
    override fun invoke(): Boolean = confirmRetry()

    fun confirmRetry(): Boolean {
        if (confirm) {
            activity.getViewModelOf().bindOrgAccountDefault()
            activity.trackButtonClick("bind_official_account_retry_confirm")
        }
        return true
    }
}
