package com.selralin.seller.business.linkaccount.viewmodel

/**
 * Reports the stored link result's code and message to the model without rich tips.
 */
internal class NewOfficialAccountViewModelSClosure3(
    private val model: NewOfficialAccountViewModel,
    private val linkResult: LinkResult
) : () -> Unit {
        override fun invoke() {
            // The tips argument is passed as null.
            model.postResultAndSetState(linkResult.code, linkResult.message, null)
        }
    }
