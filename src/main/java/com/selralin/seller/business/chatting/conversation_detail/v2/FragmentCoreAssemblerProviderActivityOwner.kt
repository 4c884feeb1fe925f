/*
 * Obtains the Assem component provider from the fragment's host activity Assembler, passing the
 * activity rather than the fragment as lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import kotlin.jvm.functions.Function0

class FragmentCoreAssemblerProviderActivityOwner(private val fragment: Fragment) : Function0<AssemblerFragmentBinder> {
    override fun invoke(): AssemblerFragmentBinder {
        // requireActivity throws if the fragment is detached, so the nullable activity cast is
        // only reached with an attached activity.
        return Assembler.of(fragment.requireActivity())
            .providerOf(fragment.activity as LifecycleOwner?)
    }
}
