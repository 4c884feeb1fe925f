/*
 * Each call reads the owner's default view model factory. The code is the same as in
 * DefaultViewModelFactoryProvider2; only the class name differs.
 */
package com.selralin.seller.business.chatting.search_net.cell

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class FragmentDefaultViewModelFactoryProvider(private val factoryOwner: HasDefaultViewModelProviderFactory) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory =  factoryOwner.defaultViewModelProviderFactory
}
