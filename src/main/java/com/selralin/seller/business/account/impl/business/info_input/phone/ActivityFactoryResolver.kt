/*
 * Returns factoryOwner's default ViewModelProvider.Factory when invoked. The last branch of
 * editPhoneVM builds it with the fragment as owner.
 */
package com.selralin.seller.business.account.impl.business.info_input.phone

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryResolver(
    private val factoryOwner: HasDefaultViewModelProviderFactory,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return factoryOwner.defaultViewModelProviderFactory
    }
}
