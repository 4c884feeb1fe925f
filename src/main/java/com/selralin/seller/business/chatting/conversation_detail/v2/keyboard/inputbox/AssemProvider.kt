/*
 * Wraps a fixed Assem and hands back that same instance on every invoke.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem

class AssemProvider(private val assem: Assem) : Function0<Assem> {
    override fun invoke(): Assem = assem
}
