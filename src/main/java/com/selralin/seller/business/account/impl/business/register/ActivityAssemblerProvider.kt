/*
 * Resolves the Assembler component bound to the fragment's host activity, as a no-argument
 * function.
 */
package com.selralin.seller.business.account.impl.business.register

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent

/**
 * Provider activity assembler
 */
class ActivityAssemblerProvider(private val fragment: Fragment) : () -> AssemblerComponent {

    override fun invoke(): AssemblerComponent {
        // requireActivity throws IllegalStateException while the fragment is detached.
        return Assembler.of(fragment.requireActivity()).componentOf(fragment.activity)
    }
}
