/*
 * Hands out the Assem's own default ViewModelProvider.Factory, reading it each time invoke runs
 * rather than capturing it at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem

internal class AssemFactory(
    private val assem: Assem,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = assem.defaultViewModelProviderFactory
}
