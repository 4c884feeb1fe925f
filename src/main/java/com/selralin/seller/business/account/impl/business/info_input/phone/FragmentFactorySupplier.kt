/*
 * Defers reading the fragment's default ViewModelProvider.Factory until invoked; each call reads
 * it from the fragment again.
 */
package com.selralin.seller.business.account.impl.business.info_input.phone

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentFactorySupplier(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
