/*
 * Wraps an Assem as a zero-argument function that always returns that same instance.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem

/**
 * Assem instance provider
 */
class AssemProvider2(private val assem: Assem) : () -> Assem {
    override fun invoke(): Assem = assem
}
