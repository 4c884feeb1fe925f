/*
 * Returns the owner's default ViewModel factory on each invocation, so the factory is read when
 * called rather than when this object is built.
 */
package com.selralin.seller.business.linkaccount.page.marketing_account_page

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ActivityFactoryProvider(private val owner: HasDefaultViewModelProviderFactory): Function0<ViewModelProvider.Factory>{
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
