/*
 * Returns the AssemblerComponent of the Assem's own context on each call, without looking up a
 * hosting fragment or activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class DialogHolderProvider(private val assem: Assem) : Function0<AssemblerBinder> {

    fun getDialogHolder(): AssemblerBinder {
        return assem.assemContext().binder()
    }

    override fun invoke(): AssemblerBinder {
        return getDialogHolder()
    }
}
