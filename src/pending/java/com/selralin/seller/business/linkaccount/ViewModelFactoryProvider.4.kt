/*
 * Creates a new AssemViewModelFactory on every invocation; INSTANCE shares only the provider,
 * never the factories it returns.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.internal.Lambda

class ViewModelFactoryProvider  : Lambda<AssemViewModelFactory>(0), () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
    companion object {
        val INSTANCE = ViewModelFactoryProvider()
    }
}
