/*
 * Takes rich tips and reports the stored link result's code to the model, with an empty message
 * and those tips.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import seller.data.RichText

internal class NewOfficialAccountViewModelSClosure2(
    private val model: NewOfficialAccountViewModel,
    private val linkResult: LinkResult
) : (List<RichText>) -> Unit {
        override fun invoke(richTips: List<RichText>) {
            model.postResultAndSetState(linkResult.code, "", richTips)
        }
    }
