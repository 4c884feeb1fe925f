/*
 * Returns the default fragment binder from the given assem's host context, looked up again on
 * every call rather than cached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import kotlin.jvm.internal.Lambda

class AssemDefaultFragmentBinderProvider(internal val assem: Assem) :
    Lambda<AssemblerFragmentBinder>(0), () -> AssemblerFragmentBinder {

    override fun invoke(): AssemblerFragmentBinder {
        return assem.hostContext().defaultFragmentBinder()
    }
}
