/*
 * Hands back the held fragment's default ViewModel factory as a function object, fetched again on
 * every invocation.
 */
package com.selralin.seller.business.sellerinfo.address.management

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactory(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
