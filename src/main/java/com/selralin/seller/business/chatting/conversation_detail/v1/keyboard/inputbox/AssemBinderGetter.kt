package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as b_2

/**
 * Resolves the binder through assem.supervisor.dataStore() on every invoke rather than once.
 */
class AssemBinderGetter(private val assem: Assem) : Function0<b_2> {
    fun getBinder(): b_2 = assem.supervisor.dataStore()
    override fun invoke(): b_2 {
        return getBinder()
    }

}
