/*
 * Function object that passes an AssemViewModelConfig through untouched.
 */
package com.selralin.seller.business.account.impl.business.email

import com.bytedance.assem.arch.viewModel.AssemViewModelConfig

// Default configuration block: hands the receiver back unchanged.
object ReceiverIdentity : (AssemViewModelConfig) -> AssemViewModelConfig {

    fun identity(receiver: AssemViewModelConfig): AssemViewModelConfig {
        return receiver
    }

    /**
     * Delegates to identity, so invoking the object and calling identity directly return the same
     * instance.
     */
    override fun invoke(p1: AssemViewModelConfig): AssemViewModelConfig {
        return identity(p1)
    }
}
