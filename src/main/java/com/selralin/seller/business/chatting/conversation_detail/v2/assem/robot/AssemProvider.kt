/*
 * Returns the same Assem it was constructed with on every call, typed as Assem rather than Any.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem

/**
 * AssemProvider - 提供Assem实例
 * 
 * 原样返回构造时传入的Assem
 */
class AssemProvider(private val assem: Assem) : () -> Assem {
    override fun invoke(): Assem {
        return assem
    }
}
