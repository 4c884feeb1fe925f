/*
 * Returns the AssemblerComponent binder obtained from the wrapped Assem's scope, resolved again on
 * each invocation.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

public class ZenriToProvider(private val assem: Assem) : Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder {
        return assem.scope().binder()
    }
}
