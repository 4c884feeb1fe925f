/*
 * Hands back the same Assem instance on every invoke, as a () -> Assem supplier.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem

class AssemGetter(private val assem: Assem) : () -> Assem {
    override fun invoke(): Assem = assem
}
