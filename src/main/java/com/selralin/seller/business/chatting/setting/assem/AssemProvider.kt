/*
 * Wraps one fixed Assem as a no-argument function that returns that same Assem on every call.
 */
package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.arch.core.Assem

class AssemProvider(
    private val assem: Assem,
) : () -> Assem {

    override fun invoke() = getAssem()

    fun getAssem(): Assem = assem
}
