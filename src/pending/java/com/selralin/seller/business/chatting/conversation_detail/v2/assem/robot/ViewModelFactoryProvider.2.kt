/*
 * A singleton function that creates a fresh AssemViewModelFactory per call, behaving the same as
 * DefaultFactoryProvider and AssemFactoryProvider.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import kotlin.jvm.internal.Lambda

/**
 * 创建 Assem ViewModel 的工厂
 */
object ViewModelFactoryProvider : Lambda<AssemViewModelFactory>(0), () -> AssemViewModelFactory {
    override fun invoke(): AssemViewModelFactory = AssemViewModelFactory()
}
