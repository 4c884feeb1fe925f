/*
 * Returns the assem it was built with, wrapping it as a zero-argument function.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem

class AssemProvider(private val assem: Assem) : () -> Assem {
    override operator fun invoke(): Assem = assem
}
