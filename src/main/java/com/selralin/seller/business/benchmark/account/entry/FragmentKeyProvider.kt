/*
 * Returns the SellerBenchMarkAccountViewModel class given at construction, unchanged, on every
 * call, with no lookup.
 */
package com.selralin.seller.business.benchmark.account.entry

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class FragmentKeyProvider(
    private val viewModelClass: KClass<SellerBenchMarkAccountViewModel>,
) : Function0<KClass<SellerBenchMarkAccountViewModel>> {

    override fun invoke(): KClass<SellerBenchMarkAccountViewModel> = viewModelClass
}
