/*
 * Returns the SearchViewModel class reference it was constructed with, on every call, as a
 * zero-argument function.
 */
package com.selralin.seller.business.chatting.search.cell

import com.selralin.seller.business.chatting.search.SearchViewModel
import kotlin.reflect.KClass

class KClassProvider(
    private val kClass: KClass<SearchViewModel>,
) : Function0<KClass<SearchViewModel>> {
    override fun invoke(): KClass<SearchViewModel> {
        return kClass
    }
}
