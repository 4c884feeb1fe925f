/*
 * Each call returns the given fragment's default ViewModelProvider.Factory, fetched at call time
 * rather than at construction.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentFactoryGetter(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.getDefaultViewModelProviderFactory()
}
