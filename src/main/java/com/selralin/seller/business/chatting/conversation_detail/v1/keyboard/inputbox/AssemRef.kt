/*
 * Wraps an Assem so it can be passed where a supplier function is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem

class AssemRef(private val assem: Assem) : () -> Assem {
    override fun invoke(): Assem = assem
}
