/*
 * Builds a new AssemViewModelFactory on every call, without caching or sharing any instance.
 */
package com.selralin.seller.business.account.impl.business.register

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

/**
 * ViewModelFactory 类型生产。
 */
object AssemViewModelFactoryProvider : () -> AssemViewModelFactory {

    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
