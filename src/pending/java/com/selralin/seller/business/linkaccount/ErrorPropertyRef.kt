/*
 * Reads error from the given LinkAccountViewModel and returns it typed only as Any?.
 */
package com.selralin.seller.business.linkaccount

import com.selralin.seller.business.linkaccount.viewmodel.LinkAccountViewModel

internal object ErrorPropertyRef : (LinkAccountViewModel) -> Any? {
    override fun invoke(viewModel: LinkAccountViewModel): Any? = viewModel.error
}
