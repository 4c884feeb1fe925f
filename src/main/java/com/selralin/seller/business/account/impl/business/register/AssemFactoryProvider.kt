/*
 * Supplies a new AssemViewModelFactory on every call, usable wherever a factory lambda is
 * expected.
 */
package com.selralin.seller.business.account.impl.business.register

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

/**
 * ViewModel 的生成工厂。
 */
object AssemFactoryProvider : () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory {
        return AssemViewModelFactory()
    }
}
