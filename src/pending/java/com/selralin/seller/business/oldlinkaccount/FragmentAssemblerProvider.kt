/*
 * Supplies this fragment's FragmentAssembler from the activity-level Assembler on demand. Invoking
 * it before the fragment is attached throws via requireActivity.
 */
package com.selralin.seller.business.oldlinkaccount

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.FragmentAssembler

class FragmentAssemblerProvider(private val fragment: Fragment) : () -> FragmentAssembler {
    override fun invoke(): FragmentAssembler {
        return Assembler.of(fragment.requireActivity()).getFragmentAssembler(fragment)
    }
}
