/*
 * Returns the default component provider from the Assem's binder scope, asking the scope afresh on
 * every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

class AssemDefaultBinderGetter(private val assem: Assem): () -> AssemblerFragmentBinder{
    override fun invoke(): AssemblerFragmentBinder = assem.binderScope().defaultBinder()
}
