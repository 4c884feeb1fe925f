/*
 * Resolves, on each call, the component provider for the fragment itself, found through its host
 * activity's assembler; throws if the fragment is detached.
 */
package com.selralin.seller.business.account.impl.business.email

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider

class ViewAssemblerFromFragment(private val fragment: Fragment) : () -> AssemComponentProvider {
    override fun invoke(): AssemComponentProvider {
        return Assembler.of(fragment.requireActivity()).providerOf(fragment)
    }
}
