/*
 * Each call reads the default view model factory of the owner given at construction. The property
 * is read again on every call rather than kept.
 */
package com.selralin.seller.business.chatting.search_net.cell

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider2(private val factoryOwner: HasDefaultViewModelProviderFactory) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory =  factoryOwner.defaultViewModelProviderFactory
}
