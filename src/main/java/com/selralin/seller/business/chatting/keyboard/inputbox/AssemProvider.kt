/*
 * Wraps one Assem in a no-argument function that returns that same instance on every call.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem

class AssemProvider(private val assem: Assem) : () -> Assem {

    override fun invoke(): Assem = getAssem()

    private fun getAssem(): Assem = assem
}
