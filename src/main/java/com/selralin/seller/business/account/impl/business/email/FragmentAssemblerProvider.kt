/*
 * Resolves the assembler component for the fragment itself, found through the assembler of its
 * host activity; throws if the fragment is detached.
 */
package com.selralin.seller.business.account.impl.business.email

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent

class FragmentAssemblerProvider(private val fragment: Fragment) : () -> AssemblerComponent {
    override fun invoke(): AssemblerComponent {
        return Assembler.of(fragment.requireActivity()).componentOf(fragment)
    }
}
