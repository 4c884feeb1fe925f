/*
 * Singleton function that returns a freshly constructed AssemViewModelFactory on each call, so no
 * factory instance is shared between callers.
 */
package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object DefaultViewModelFactoryProvider :
    () -> AssemViewModelFactory {

    override fun invoke() = createDefaultViewModelFactory()

    fun createDefaultViewModelFactory(): AssemViewModelFactory = AssemViewModelFactory()
}
