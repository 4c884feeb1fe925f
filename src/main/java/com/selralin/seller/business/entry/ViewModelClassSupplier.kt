/*
 * Returns the HashTabViewModel KClass given to the constructor on every call, with no lookup.
 */
package com.selralin.seller.business.entry

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class ViewModelClassSupplier(private val kClass: KClass<HashTabViewModel>) :
    Function0<KClass<HashTabViewModel>> {
    override fun invoke(): KClass<HashTabViewModel> {
        return kClass
    }
}
