/*
 * Holds a SellerBenchMarkAccountViewModel class reference and returns it unchanged whenever it is
 * invoked, without any lookup.
 */
package com.selralin.seller.business.benchmark.account.entry

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class ViewModelKClassReference(
    private val viewModelClass: KClass<SellerBenchMarkAccountViewModel>,
) : Function0<KClass<SellerBenchMarkAccountViewModel>> {

    override fun invoke(): KClass<SellerBenchMarkAccountViewModel> = viewModelClass
}
