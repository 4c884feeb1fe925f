/*
 * Returns the scope's fragment property, typed as an AssemComponentProvider, and reads it again
 * each time it is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

class AssemContextProvider(private val assem: Assem): () -> AssemblerFragmentBinder {
    override operator fun invoke() = assem.scope.fragment
}
