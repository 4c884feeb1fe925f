/*
 * Returns the Assem's own default ViewModelProvider.Factory, read from the Assem each time the
 * function is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem

class AssemViewModelFactoryProvider(private val assem: Assem) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = assem.defaultViewModelProviderFactory
}
