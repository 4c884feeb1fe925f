/*
 * Returns the same Assem instance it was built with, behind a Function0.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem

class AssemProvider2(private val assem: Assem) : Function0<Assem> {
    override fun invoke(): Assem {
        return assem
    }
}
