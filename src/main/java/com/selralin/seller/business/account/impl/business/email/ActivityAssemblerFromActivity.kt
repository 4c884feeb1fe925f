/*
 * Resolves, on each call, the assembler component for the fragment's host activity;
 * requireActivity throws if the fragment is detached, so componentOf never receives a null
 * activity.
 */
package com.selralin.seller.business.account.impl.business.email

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent

class ActivityAssemblerFromActivity(
    private val fragment: Fragment
) : () -> AssemblerComponent {

    override fun invoke(): AssemblerComponent {
        return Assembler.of(fragment.requireActivity()).componentOf(fragment.activity)
    }

}
