/*
 * Creates a new AssemViewModelFactory on every invocation; only the creator itself is shared
 * through INSTANCE, never the factories it returns.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.internal.Lambda

class ViewModelFactoryCreator : Lambda<AssemViewModelFactory>(0), () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }

    companion object {
        val INSTANCE = ViewModelFactoryCreator()
    }
}
