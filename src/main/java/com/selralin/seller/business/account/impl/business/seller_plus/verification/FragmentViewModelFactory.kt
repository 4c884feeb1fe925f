/*
 * Returns the wrapped fragment's default ViewModelProvider.Factory each time it is invoked,
 * putting off the lookup until a caller needs it.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.verification

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactory(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
