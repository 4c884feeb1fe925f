/*
 * Resolves the Assem component keyed to the fragment itself, found through its host activity's
 * Assembler; requireActivity throws if the fragment is detached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import kotlin.jvm.functions.Function0

class FragmentAssemblerProviderFragmentOwner(private val fragment: Fragment) : Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder = Assembler.of(fragment.requireActivity()).componentOf(fragment)
}
