/*
 * Resolves the Assembler component for the activity that hosts the given fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.core.Assembler
import kotlin.jvm.functions.Function0

class AssemblerBinderProvider(
    private val fragment: Fragment
) : Function0<AssemblerBinder> {
    /**
     * requireActivity() throws IllegalStateException if the fragment is detached; once it passes,
     * that same activity is also passed to componentOf.
     */
    override fun invoke() =
        Assembler.Companion.of(fragment.requireActivity()).componentOf(fragment.activity)
}
