/*
 * Returns the SearchViewModel class given at construction on each call. The code is the same as in
 * ViewModelClassProvider.
 */
package com.selralin.seller.business.chatting.search_net.cell

import com.selralin.seller.business.chatting.search_net.SearchViewModel
import kotlin.reflect.KClass

class ViewModelKClassProvider(private val kClass: KClass<SearchViewModel>) : Function0<KClass<SearchViewModel>> {

    override fun invoke(): KClass<SearchViewModel> = kClass
}
