/*
 * Resolves, on each call, the assembler component keyed by the fragment's host activity, using the
 * Assembler found for that activity.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class ActivityAssemblerBinder(
    val fragment: Fragment,
) : () -> AssemblerBinder {
    override operator fun invoke(): AssemblerBinder {
        // requireActivity throws if the fragment is detached, so the activity passed next is
        // already set.
        return Assembler.of(fragment.requireActivity())
            .componentOf(fragment.activity)
    }
}
