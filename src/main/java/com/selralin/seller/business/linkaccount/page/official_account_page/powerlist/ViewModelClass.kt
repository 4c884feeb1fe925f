/*
 * Wraps the LinkedAccountViewModel KClass given at construction and returns that same class on
 * each invocation, without any lookup.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import com.selralin.seller.business.linkaccount.page.marketing_account_page.vm.LinkedAccountViewModel
import kotlin.reflect.KClass

class ViewModelClass(
    private val viewModelClass: KClass<LinkedAccountViewModel>
) : () -> KClass<LinkedAccountViewModel> {
    override fun invoke() =
        viewModelClass
}
