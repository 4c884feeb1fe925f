/*
 * Supplies the binder of the Assem's own scope, read through scope() on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class NavBarAssemblerProvider(private val assem: Assem) : Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder {
        return assem.scope().binder()
    }
}
