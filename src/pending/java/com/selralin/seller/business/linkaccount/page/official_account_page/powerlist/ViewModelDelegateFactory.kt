package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import androidx.lifecycle.LifecycleOwner
import torravan.AssemScope2
import torravan.AssemViewModelScope

class ViewModelDelegateFactory(
    private val builder: AssemScope2.ChatTabFactoryBuilder,
    private val ownerProvider: () -> LifecycleOwner,
) : () -> AssemViewModelScope {

    /**
     * Each call asks ownerProvider for the current LifecycleOwner and passes it to builder.create,
     * so the owner is resolved at call time, not at construction.
     */
    override fun invoke(): AssemViewModelScope {
        return builder.create(ownerProvider.invoke())
    }
}
