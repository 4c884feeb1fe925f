package com.selralin.seller.business.account.impl.business.password.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/**
 * Lazily yields the default ViewModel factory of the held owner, looked up again every time it is
 * invoked.
 */
class ViewModelFactoryProvider2(
    private val owner: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
