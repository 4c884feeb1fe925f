/*
 * Resolves the Assembler of the fragment's host activity and returns its component for that
 * activity rather than the fragment; throws if the fragment is detached.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinding

class AssemblerBindingActivityProvider(
    private val fragment: Fragment
) : () -> AssemblerBinding {
    override fun invoke(): AssemblerBinding {
        return Assembler.Companion.of(fragment.requireActivity()).componentOf(fragment.activity)
    }
}
