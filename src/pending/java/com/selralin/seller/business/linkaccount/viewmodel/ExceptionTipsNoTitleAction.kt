/*
 * Callback that shows an error with the captured link result's code and the given rich-text tips,
 * passing null instead of an empty message.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal class ExceptionTipsNoTitleAction(private val model: OfficialAccountViewModel, private val result: LinkResult) : (List<seller.data.RichText>) -> Unit {
    override fun invoke(exceptionTips: List<seller.data.RichText>) {
        showExceptionTipsNoTitle(exceptionTips)
    }

    fun showExceptionTipsNoTitle(exceptionTips: List<seller.data.RichText>) {
        model.showError(result.code, null, exceptionTips)
    }
}
