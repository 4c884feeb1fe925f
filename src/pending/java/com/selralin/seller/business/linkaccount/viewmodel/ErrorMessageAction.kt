/*
 * Callback that shows an error on the view model with the captured link result's code and message.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal class ErrorMessageAction(private val model: OfficialAccountViewModel, private val result: LinkResult) : () -> Unit {
    override fun invoke() {
        showErrorMessage()
    }

    fun showErrorMessage() {
        model.showError(result.code, result.message)
    }
}
