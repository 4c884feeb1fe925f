/*
 * Resolves the Assembler component provider for the activity that hosts the given fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.core.Assembler
import kotlin.jvm.functions.Function0

class AssemblerProviderFactory(
    private val fragment: Fragment
) : Function0<AssemblerFragmentBinder> {
    /**
     * Invoke only while the fragment is attached, because requireActivity() throws
     * IllegalStateException otherwise.
     */
    override fun invoke() =
        Assembler.Companion.of(fragment.requireActivity()).providerOf(fragment.activity)
}
