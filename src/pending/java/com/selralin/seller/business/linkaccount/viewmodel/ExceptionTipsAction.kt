/*
 * Callback that shows an error with the captured link result's code, an empty message and the
 * rich-text exception tips passed in on invocation.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal class ExceptionTipsAction(private val model: OfficialAccountViewModel, private val result: LinkResult) : (List<seller.data.RichText>) -> Unit {
    override fun invoke(exceptionTips: List<seller.data.RichText>) {
        showExceptionTips(exceptionTips)
    }

    fun showExceptionTips(exceptionTips: List<seller.data.RichText>) {
        model.showError(result.code, "", exceptionTips)
    }
}
