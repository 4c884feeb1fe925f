package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent

/**
 * Resolves the binder via assem.supervisor.dataStore() on every invoke rather than once.
 */
class AssemBinderProvider(private val assem: Assem): Function0<AssemblerComponent>{
    fun getBinder(): AssemblerComponent {
        return assem.supervisor.dataStore()
    }

    override fun invoke(): AssemblerComponent {
        return getBinder()
    }

}
