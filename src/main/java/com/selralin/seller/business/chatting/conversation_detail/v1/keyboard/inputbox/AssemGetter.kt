/*
 * Wraps an Assem so that a Function0 caller receives the same instance it was constructed with on
 * every invoke.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem

class AssemGetter(private val assem: Assem) : Function0<Assem>{
    fun getAssem(): Assem = assem

    override fun invoke(): Assem {
        return getAssem()
    }
}
