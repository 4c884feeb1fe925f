/*
 * Returns the same SellerBenchMarkAccountViewModel class it was built with on every call, without
 * resolving anything.
 */
package com.selralin.seller.business.benchmark.account.entry

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class ViewModelKClassProvider(
    private val viewModelClass: KClass<SellerBenchMarkAccountViewModel>,
) : Function0<KClass<SellerBenchMarkAccountViewModel>> {

    override fun invoke(): KClass<SellerBenchMarkAccountViewModel> = viewModelClass
}
