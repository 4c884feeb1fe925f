/*
 * Adapts the assem to a zero-argument function yielding a ViewModelProvider.Factory, calling s()
 * on the assem at each invocation.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem

class AssemViewModelFactoryProvider(private val assem: Assem) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory = assem.s()
}
