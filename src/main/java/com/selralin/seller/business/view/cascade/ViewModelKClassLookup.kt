/*
 * Returns the stored CascadeSelectorViewModel KClass as it is whenever invoked, with no lookup
 * performed.
 */
package com.selralin.seller.business.view.cascade

import kotlin.reflect.KClass

class ViewModelKClassLookup(private val kClass: KClass<CascadeSelectorViewModel>) : () -> KClass<CascadeSelectorViewModel> {
    override fun invoke(): KClass<CascadeSelectorViewModel> {
        return kClass
    }
}
