/*
 * Returns the OwnerScope of the Assem's host, calling host() and scope() again on every invoke.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem

/**
 * Owner scope provider
 */
class AssemblerBProvider(private val assem: Assem) : () -> com.bytedance.assem.arch.core.OwnerScope {
    override fun invoke(): com.bytedance.assem.arch.core.OwnerScope = assem.host().scope()
}
