/*
 * Keeps the LinkedAccountViewModel KClass given at construction and returns it unchanged whenever
 * invoked, so callers can take the class through a function type.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import com.selralin.seller.business.linkaccount.page.marketing_account_page.vm.LinkedAccountViewModel
import kotlin.reflect.KClass

/**
 * VM 的 [KClass] 的获取者.
 *
 */
class ViewModelClassSupplier(
    private val viewModelClass: KClass<LinkedAccountViewModel>
) : () -> KClass<LinkedAccountViewModel> {

    override fun invoke(): KClass<LinkedAccountViewModel> = viewModelClass
}
