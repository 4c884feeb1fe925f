/*
 * Supplies the given Assem's default ViewModelProvider.Factory, which is read again on every call
 * rather than once at construction.
 */
package com.selralin.seller.business.setting.notification.assem

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem

class DefaultViewModelFactoryProvider(private val assem: Assem) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = assem.defaultViewModelProviderFactory
}
