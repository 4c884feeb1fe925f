/*
 * Resolves, on each call, the component provider for the fragment's host activity; requireActivity
 * throws when detached, so providerOf never receives a null activity.
 */
package com.selralin.seller.business.account.impl.business.email

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider

class ViewAssemblerFromActivity(private val fragment: Fragment) : () -> AssemComponentProvider {
    override fun invoke(): AssemComponentProvider {
        return Assembler.of(fragment.requireActivity()).providerOf(fragment.activity)
    }
}
