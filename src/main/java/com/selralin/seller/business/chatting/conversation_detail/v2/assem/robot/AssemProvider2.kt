/*
 * Wraps an assem as a function; every call returns the same captured instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem

/**
 * Returns the captured assem.
 */
class AssemProvider2(private val assem: Assem) : () -> Assem {
    override fun invoke(): Assem {
        return assem
    }
}
