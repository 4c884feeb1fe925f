/*
 * Returns the AssemblerComponent kept for the fragment itself, though the Assembler is still found
 * through the host activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class FragmentAssemblerBinderProducer(private val fragment: Fragment) : () -> AssemblerBinder {

    override fun invoke(): AssemblerBinder {
        return Assembler.of(fragment.requireActivity()).componentOf(fragment)
    }
}
