/*
 * Returns the fragment's default ViewModel factory each time it is invoked, so the lookup happens
 * at call time, not at construction.
 */
package com.selralin.seller.business.linkaccount.page.marketing_account_page

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class FragmentFactoryProvider(private val fragment: Fragment): Function0<ViewModelProvider.Factory>{
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
