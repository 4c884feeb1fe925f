/*
 * Resolves the same host-activity component provider as ViewAssemblerFromActivity on each call,
 * and throws the same way when the fragment is not attached.
 */
package com.selralin.seller.business.account.impl.business.email

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider

class ViewAssemblerFromActivityCopy(private val fragment: Fragment) : () -> AssemComponentProvider {
    override fun invoke(): AssemComponentProvider {
        return Assembler.of(fragment.requireActivity()).providerOf(fragment.activity)
    }
}
