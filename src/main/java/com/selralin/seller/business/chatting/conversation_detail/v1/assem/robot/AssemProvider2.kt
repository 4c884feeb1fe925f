/*
 * Wraps a fixed Assem in a no-argument function that returns that same instance each time.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem

class AssemProvider2(internal val assem: Assem) : () -> Assem {

    fun getAssem(): Assem {
        return assem
    }

    override fun invoke(): Assem = getAssem()
}
