/*
 * Returns the HashTabViewModel class it was built with, unchanged, each time it is invoked.
 */
package com.selralin.seller.business.entry

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class ViewModelClassGetter(private val kClass: KClass<HashTabViewModel>) :
    Function0<KClass<HashTabViewModel>> {
    override fun invoke(): KClass<HashTabViewModel> {
        return kClass
    }
}
