/*
 * Lazily yields the Assem component bound to the fragment's host activity, keyed by the activity
 * as lifecycle owner, not the fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class ActivityAssemblerProvider(private val fragment: Fragment) : () -> AssemblerBinder {
    override fun invoke(): AssemblerBinder {
        return Assembler.of(fragment.requireActivity()).componentOf(fragment.activity as LifecycleOwner)
    }
}
