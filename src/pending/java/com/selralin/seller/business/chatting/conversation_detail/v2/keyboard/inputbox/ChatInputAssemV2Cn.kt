/*
 * Returns the binder from the captured assem's assemblerScope. The scope is looked up again on
 * each invocation, with no caching inside this function.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ChatInputAssemV2Cn(private val assem: Assem) : Lambda<AssemblerBinder>(0), Function0<AssemblerBinder> {

    override fun invoke(): AssemblerBinder {
        return assem.assemblerScope().binder()
    }
}
