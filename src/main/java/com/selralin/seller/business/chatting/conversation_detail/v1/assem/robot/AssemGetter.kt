/*
 * Always returns the Assem instance passed to the constructor.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem

class AssemGetter(private val assem: Assem): () -> Assem{
    override fun invoke(): Assem = assem
}
