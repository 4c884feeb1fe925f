/*
 * Exposes one fixed Assem as a Function0, and invoke returns the instance given to the
 * constructor.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem

class AssemProvider3(private val assem: Assem) : Function0<Assem> {

    fun getAssem(): Assem {
        return assem
    }

    override fun invoke(): Assem {
        return getAssem()
    }
}
