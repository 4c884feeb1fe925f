/*
 * Exposes the Assem's default ViewModelProvider.Factory as a no-argument function. Each call reads
 * the property again instead of caching the factory.
 */
package com.selralin.seller.business.chatting.setting.assem

import androidx.lifecycle.ViewModelProvider

import com.bytedance.assem.arch.core.Assem

class AssemViewModelFactoryProvider(
    private val assem: Assem,
) : () -> ViewModelProvider.Factory {

    override fun invoke() = getAssemViewModelFactory()

    fun getAssemViewModelFactory(): ViewModelProvider.Factory = assem.defaultViewModelProviderFactory
}
