/*
 * No-argument function returning the wrapped fragment's default ViewModel factory, fetched from
 * the fragment each time it is invoked.
 */
package com.selralin.seller.business.account.impl.business.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentFactoryProvider(private val fragment: Fragment) :
    (() -> ViewModelProvider.Factory) {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
