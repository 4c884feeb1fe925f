/*
 * Obtains an Assembler from the fragment's host activity and asks it for that activity's component
 * provider, returned under the alias AssemblerFragmentBinder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import androidx.fragment.app.Fragment

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

class FragmentAssemblerBinderProvider(private val fragment: Fragment): () -> AssemblerFragmentBinder {

    override fun invoke(): AssemblerFragmentBinder = createAssemblerBinder()

    fun createAssemblerBinder(): AssemblerFragmentBinder {
        // requireActivity throws if the fragment is detached.
        return Assembler.Companion.of(fragment.requireActivity())
            .providerOf(fragment.activity)
    }
}
