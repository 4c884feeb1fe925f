/*
 * Returns the given Fragment's default ViewModelProvider.Factory each time it is invoked, so the
 * factory is read from the fragment at call time.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ScopedOwnerProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory  {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
