/*
 * Resolves the Assem component held by the fragment's host activity, looked up with the activity
 * rather than the fragment as lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import kotlin.jvm.functions.Function0

class FragmentAssemblerProviderActivityOwner(private val fragment: Fragment) : Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder {
        // requireActivity throws first if the fragment is detached, before the nullable activity
        // cast is reached.
        return Assembler.of(fragment.requireActivity())
            .componentOf(fragment.activity as LifecycleOwner?)
    }
}
