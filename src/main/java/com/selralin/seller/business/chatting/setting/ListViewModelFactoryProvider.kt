/*
 * Supplies a ViewModelProvider.Factory by returning the owner's default factory, which is read on
 * each invoke rather than captured at construction.
 */
package com.selralin.seller.business.chatting.setting

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ListViewModelFactoryProvider(
    private val factoryOwner: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return factoryOwner.defaultViewModelProviderFactory
    }
}
