/*
 * Produces a fresh AssemViewModelFactory on every invocation; nothing is cached between calls.
 */
package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory

object ViewModelFactoryCreator : () -> AssemViewModelFactory {
	override fun invoke(): AssemViewModelFactory {
		return AssemViewModelFactory()
	}
}
