/*
 * Returns the OwnerRegistry of the Assem's host; nothing is cached, so each call asks host()
 * again.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem

/**
 * Owner registry provider
 */
class AssemblerCProvider(private val assem: Assem) : () -> com.bytedance.assem.arch.core.OwnerRegistry {
    override fun invoke(): com.bytedance.assem.arch.core.OwnerRegistry = assem.host().registry()
}
