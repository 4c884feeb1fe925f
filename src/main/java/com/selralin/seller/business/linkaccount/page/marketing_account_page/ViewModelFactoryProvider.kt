/*
 * Reads the owner's default ViewModel factory at each invocation, the same delegation that
 * ActivityFactoryProvider performs on the same property.
 */
package com.selralin.seller.business.linkaccount.page.marketing_account_page

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ViewModelFactoryProvider(private val owner: HasDefaultViewModelProviderFactory): Function0<ViewModelProvider.Factory>{
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
