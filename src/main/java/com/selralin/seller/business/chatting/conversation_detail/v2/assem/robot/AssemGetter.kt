/*
 * Wraps an Assem as a no-argument function that always returns that same instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem

class AssemGetter(private val assem: Assem) : () -> Assem {

    override fun invoke(): Assem {
        return assem
    }
}
