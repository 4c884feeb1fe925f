/*
 * Supplies the fragment's default ViewModel factory wherever a no-argument function returning a
 * factory is expected.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentFactorySupplier(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // Read from the fragment on each call rather than captured at construction.
        return fragment.defaultViewModelProviderFactory
    }
}
