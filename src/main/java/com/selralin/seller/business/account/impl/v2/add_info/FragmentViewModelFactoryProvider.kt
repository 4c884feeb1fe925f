/*
 * Supplies the fragment's default ViewModel factory when invoked; a null fragment makes invoke
 * throw a NullPointerException.
 */
package com.selralin.seller.business.account.impl.v2.add_info

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactoryProvider(private val fragment: Fragment?) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment!!.defaultViewModelProviderFactory
}
