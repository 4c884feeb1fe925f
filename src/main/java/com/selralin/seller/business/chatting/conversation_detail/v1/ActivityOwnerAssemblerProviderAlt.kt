/*
 * Returns the Assem component of the fragment's host activity on each call; the activity is the
 * lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class ActivityOwnerAssemblerProviderAlt(private val fragment: Fragment) : () -> AssemblerBinder {
    override fun invoke(): AssemblerBinder {
        // requireActivity throws IllegalStateException when the fragment is detached.
        return Assembler.of(fragment.requireActivity()).componentOf(fragment.activity as LifecycleOwner)
    }
}
