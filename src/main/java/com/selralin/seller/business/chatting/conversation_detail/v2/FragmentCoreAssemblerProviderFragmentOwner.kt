/*
 * Obtains the Assem component provider keyed to the fragment itself, found through its host
 * activity's Assembler; requireActivity throws if the fragment is detached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import kotlin.jvm.functions.Function0

class FragmentCoreAssemblerProviderFragmentOwner(
    private val fragment: Fragment
) : Function0<AssemblerFragmentBinder> {
    override fun invoke(): AssemblerFragmentBinder {
        return Assembler.of(fragment.requireActivity()).providerOf(fragment)
    }
}
