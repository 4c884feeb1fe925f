/*
 * Supplies the fragment's default ViewModelProvider factory lazily, reading it from the fragment
 * only when the function runs.
 */
package com.selralin.seller.business.account.impl.business.info_input.email

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentDefaultFactorySecond(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // The lookup happens on each invoke and is not cached, so the fragment must be attached
        // when this runs.
        return fragment.defaultViewModelProviderFactory
    }
}
