/*
 * Attaches the Assembler to the fragment's host activity and registers the fragment on each call;
 * throws if the fragment is not attached.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

class FragmentAssemblerRegistrar(
    val fragment: Fragment,
) : () -> AssemblerFragmentBinder {
    override operator fun invoke(): AssemblerFragmentBinder {
        return Assembler
            .attachTo(fragment.requireActivity())
            .register(fragment)
    }
}
