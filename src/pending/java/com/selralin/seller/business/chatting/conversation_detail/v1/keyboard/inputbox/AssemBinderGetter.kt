package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.b_2

/**
 * Resolves the binder through assem.d().f() on every invoke rather than once.
 */
class AssemBinderGetter(private val assem: Assem) : Function0<b_2> {
    fun getBinder(): b_2 = assem.d().f()
    override fun invoke(): b_2 {
        return getBinder()
    }

}
