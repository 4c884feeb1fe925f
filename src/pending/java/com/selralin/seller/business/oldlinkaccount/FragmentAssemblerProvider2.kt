package com.selralin.seller.business.oldlinkaccount

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.FragmentAssembler

/**
 * Supplies the fragment assembler bound to the fragment's host activity.
 */
class FragmentAssemblerProvider2(
    private val fragment: Fragment
) : () -> FragmentAssembler {
    /**
     * Uses requireActivity, so calling this before the fragment is attached or after it is
     * detached throws IllegalStateException.
     */
    override fun invoke(): FragmentAssembler {
        return Assembler.of(fragment.requireActivity()).fragmentAssembler(fragment.activity)
    }
}
