/*
 * A property-reference object for LinkAccountViewModel.verifyResult. Its descriptor names the
 * getter that returns LinkAccountVerifyResult, and get reads the property directly.
 */
package com.selralin.seller.business.linkaccount

import com.selralin.seller.business.linkaccount.viewmodel.LinkAccountViewModel
import kotlin.jvm.internal.PropertyReference1Impl

internal object VerifyResultRef : PropertyReference1Impl(
    LinkAccountViewModel::class.java,
    "verifyResult",
    "getVerifyResult()Lcom/selralin/seller/business/linkaccount/viewmodel/LinkAccountVerifyResult;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // The cast requires a LinkAccountViewModel receiver; a null or differently typed receiver
        // throws.
        return (receiver as LinkAccountViewModel).verifyResult
    }
}
