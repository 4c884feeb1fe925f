/*
 * Returns, on every call, the same SearchViewModel class that was passed in at construction.
 */
package com.selralin.seller.business.chatting.search_net.cell

import com.selralin.seller.business.chatting.search_net.SearchViewModel
import kotlin.reflect.KClass

class ViewModelClassProvider(private val kClass: KClass<SearchViewModel>) : Function0<KClass<SearchViewModel>> {

    override fun invoke(): KClass<SearchViewModel> = kClass
}
