/*
 * Returns the fragmentBinder of the captured assem's assemblerScope. The scope is fetched anew on
 * each call, so the result follows whatever scope the assem reports at that moment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ChatInputAssemV2Bt(private val assem: Assem) : Lambda<AssemblerFragmentBinder>(0), Function0<AssemblerFragmentBinder> {

    override fun invoke(): AssemblerFragmentBinder {
        return assem.assemblerScope().fragmentBinder()
    }
}
