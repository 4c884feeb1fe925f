/*
 * Supplies the fragment's default ViewModel factory on each call, so the lookup is deferred until
 * a consumer actually needs it.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactory(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
