/*
 * Supplies the host activity's assembler component on each call, the same lookup as
 * ActivityAssemblerFromActivity, and throws the same way for a detached fragment.
 */
package com.selralin.seller.business.account.impl.business.email

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent

class ActivityAssemblerFromFragmentActivity(private val fragment: Fragment): () -> AssemblerComponent {
    override fun invoke(): AssemblerComponent {
        return Assembler.of(fragment.requireActivity()).componentOf(fragment.activity)
    }

}
