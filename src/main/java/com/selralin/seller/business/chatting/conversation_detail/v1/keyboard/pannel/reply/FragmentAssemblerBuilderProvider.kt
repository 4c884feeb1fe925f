/*
 * Obtains an Assembler from the fragment's host activity and asks it for the AssemblerComponent of
 * that activity, returned under the alias AssemblerBinder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import androidx.fragment.app.Fragment

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class FragmentAssemblerBuilderProvider(private val fragment: Fragment): () -> AssemblerBinder {

    override fun invoke(): AssemblerBinder = createAssemblerBuilder()

    fun createAssemblerBuilder(): AssemblerBinder {
        // requireActivity throws if the fragment is detached.
        return Assembler.Companion.of(fragment.requireActivity())
            .componentOf(fragment.activity)
    }
}
