/*
 * Wraps the given Assem as a no-argument function that returns that same instance every time.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem

class AssemGetter2(private val assem: Assem) : Function0<Assem> {
    override fun invoke(): Assem {
        return assem
    }
}
