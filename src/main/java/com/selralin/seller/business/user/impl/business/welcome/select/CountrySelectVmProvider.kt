/*
 * Returns the CountrySelectVM KClass given at construction, unchanged, on every call.
 */
package com.selralin.seller.business.user.impl.business.welcome.select

import kotlin.reflect.KClass

class CountrySelectVmProvider(private val kClass: KClass<CountrySelectVM>) : Function0<KClass<CountrySelectVM>> {

    override fun invoke(): KClass<CountrySelectVM> {
        return kClass
    }
}
