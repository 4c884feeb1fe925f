/*
 * Wraps one fixed Assem as a no-argument function that returns that same instance on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem

class NavBarAssemProvider(private val assem: Assem) : Function0<Assem> {
    override fun invoke(): Assem {
        return assem
    }
}
