/*
 * Returns the Assem it was built with on every invoke, the same as AssemGetter, with no lookup or
 * copy involved.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem

class AssemReferenceProvider(private val assem: Assem) : Function0<Assem>{
    fun getAssem(): Assem{
        return assem
    }

    override fun invoke(): Assem {
        return getAssem()
    }
}
