/*
 * Returns the assem passed to the constructor unchanged each time it is invoked, with no lookup or
 * copying.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ChatInputAssemV2Ck(private val assem: Assem) : Lambda<Assem>(0), Function0<Assem> {

    override fun invoke(): Assem {
        return assem
    }
}
