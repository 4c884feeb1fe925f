/*
 * Supplies the binder kept in the assem's scope, reading it again at each call instead of
 * capturing it once.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class AssemBuilderProvider(private val assem: Assem) : () -> AssemblerBinder {
    override operator fun invoke() = assem.scope.binder
}
