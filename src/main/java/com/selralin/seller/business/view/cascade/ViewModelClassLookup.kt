/*
 * Supplies the CascadeSelectorViewModel class passed to the constructor, unchanged, on every call.
 */
package com.selralin.seller.business.view.cascade

import kotlin.reflect.KClass

class ViewModelClassLookup(private val kClass: KClass<CascadeSelectorViewModel>) : () -> KClass<CascadeSelectorViewModel> {
    override fun invoke(): KClass<CascadeSelectorViewModel> {
        return kClass
    }
}
