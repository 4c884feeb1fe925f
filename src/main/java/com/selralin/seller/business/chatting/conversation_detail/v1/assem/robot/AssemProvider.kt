/*
 * Wraps an Assem in a zero-argument function that returns the same instance on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem

public class AssemProvider(private val assem: Assem) : Function0<Assem> {
    override fun invoke(): Assem {
        return assem
    }
}
