/*
 * Supplies the ActivityAssembler for this fragment on demand. requireActivity throws if the
 * fragment is not attached when this is invoked.
 */
package com.selralin.seller.business.oldlinkaccount

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.ActivityAssembler
import com.bytedance.assem.arch.core.Assembler

class ActivityAssemblerProvider(private val fragment: Fragment) : () -> ActivityAssembler {
    override fun invoke(): ActivityAssembler {
        return Assembler.of(fragment.requireActivity()).getActivityAssembler(fragment)
    }
}
