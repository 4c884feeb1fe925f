/*
 * Returns factoryOwner's default ViewModelProvider.Factory on each call. The FragmentScope branch
 * of sendCodeVM, which its fixed scope selects, passes the fragment as owner.
 */
package com.selralin.seller.business.account.impl.business.info_input.phone

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ActivityFactorySupplier(
    private val factoryOwner: HasDefaultViewModelProviderFactory,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return factoryOwner.defaultViewModelProviderFactory
    }
}
