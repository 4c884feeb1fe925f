package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider

/**
 * Resolves the AssemComponentProvider binder through assem.supervisor.serviceStore() on every invoke rather than once.
 */
class AssemSecondaryBinderGetter(private val assem: Assem) : Function0<AssemComponentProvider> {
    fun getSecondaryBinder(): AssemComponentProvider = assem.supervisor.serviceStore()

    override fun invoke(): AssemComponentProvider {
        return getSecondaryBinder()
    }
}
