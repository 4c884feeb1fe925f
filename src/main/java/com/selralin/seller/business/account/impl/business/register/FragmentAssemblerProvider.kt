/*
 * Returns the component provider keyed by the host activity, not the fragment, from that
 * activity's Assembler.
 */
package com.selralin.seller.business.account.impl.business.register

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider

/**
 * Provide assembler for the fragment's activity.
 */
class FragmentAssemblerProvider(private val fragment: Fragment) : () -> AssemComponentProvider {

    override fun invoke(): AssemComponentProvider {
        // requireActivity throws IllegalStateException when the fragment is detached.
        return Assembler.of(fragment.requireActivity()).providerOf(fragment.activity)
    }
}
