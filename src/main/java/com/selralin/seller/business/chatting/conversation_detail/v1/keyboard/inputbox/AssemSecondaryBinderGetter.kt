package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as c_2

/**
 * Resolves the c_2 binder through assem.supervisor.serviceStore() on every invoke rather than once.
 */
class AssemSecondaryBinderGetter(private val assem: Assem) : Function0<c_2> {
    fun getSecondaryBinder(): c_2 = assem.supervisor.serviceStore()

    override fun invoke(): c_2 {
        return getSecondaryBinder()
    }
}
