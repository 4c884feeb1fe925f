/*
 * Returns the component provider for the fragment itself from its activity's Assembler.
 */
package com.selralin.seller.business.account.impl.business.register

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider

/**
 * Provide assembler for the fragment, resolved through its activity.
 */
class AssemblerProvider(private val fragment: Fragment) : () -> AssemComponentProvider {

    override fun invoke(): AssemComponentProvider {
        // requireActivity throws IllegalStateException while the fragment is not attached to an
        // activity.
        return Assembler.of(fragment.requireActivity()).providerOf(fragment)
    }
}
