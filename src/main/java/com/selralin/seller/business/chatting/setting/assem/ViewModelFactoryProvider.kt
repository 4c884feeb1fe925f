/*
 * Singleton function that constructs a fresh AssemViewModelFactory on every call; no instance is
 * cached or shared.
 */
package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object ViewModelFactoryProvider :
    () -> AssemViewModelFactory {

    override fun invoke() = createViewModelFactory()

    fun createViewModelFactory(): AssemViewModelFactory = AssemViewModelFactory()
}
