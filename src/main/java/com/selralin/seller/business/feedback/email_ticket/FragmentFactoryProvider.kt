/*
 * Returns the fragment's default ViewModel factory each time it is invoked, reading the property
 * at call time.
 */
package com.selralin.seller.business.feedback.email_ticket

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
