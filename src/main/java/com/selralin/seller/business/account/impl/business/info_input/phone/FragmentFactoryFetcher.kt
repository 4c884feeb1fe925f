/*
 * Returns the given fragment's default ViewModelProvider.Factory on each call. The
 * ChatTabFactoryBuilder branch of sendCodeVM passes it to scopedAssemVMLazy.
 */
package com.selralin.seller.business.account.impl.business.info_input.phone

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentFactoryFetcher(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
