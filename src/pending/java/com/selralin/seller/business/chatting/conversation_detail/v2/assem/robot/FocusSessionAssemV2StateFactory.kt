/*
 * A zero-argument function object that yields an empty ViewModelHolder typed to FocusSessionState.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import kotlin.jvm.internal.Lambda

/**
 * The 0 passed to Lambda is its arity, which matches Function0.
 */
class FocusSessionAssemV2StateFactory : Lambda<ViewModelHolder<FocusSessionState>>(0), Function0<ViewModelHolder<FocusSessionState>> {
    override fun invoke(): ViewModelHolder<FocusSessionState> {
        return ViewModelHolder()
    }
}
