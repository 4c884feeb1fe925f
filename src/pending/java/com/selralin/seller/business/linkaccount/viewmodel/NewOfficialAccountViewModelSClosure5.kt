/*
 * Reports the stored link result's code and message through the model's two-argument
 * postResultAndSetState call.
 */
package com.selralin.seller.business.linkaccount.viewmodel

internal class NewOfficialAccountViewModelSClosure5(
    private val model: NewOfficialAccountViewModel,
    private val linkResult: LinkResult
) : () -> Unit {
        override fun invoke() {
            model.postResultAndSetState(linkResult.code, linkResult.message)
        }
    }
