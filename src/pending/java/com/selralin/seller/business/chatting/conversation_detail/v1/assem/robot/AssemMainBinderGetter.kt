/*
 * Fetches the main component from the Assem's binder scope on each invoke rather than holding it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class AssemMainBinderGetter(private val assem: Assem): () -> AssemblerBinder{
    override fun invoke(): AssemblerBinder = assem.binderScope().mainBinder()
}
