/*
 * Looks up the activity-level assembler of a fragment's host activity, fresh on each invocation of
 * this function object.
 */
package com.selralin.seller.business.oldlinkaccount

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.ActivityAssembler
import com.bytedance.assem.arch.core.Assembler

/**
 * Supplies the activity assembler of the fragment's host activity.
 */
class ActivityAssemblerProvider2(
    private val fragment: Fragment
) : () -> ActivityAssembler {
    override fun invoke(): ActivityAssembler {
        // requireActivity throws when the fragment is not attached, so invoke only while attached.
        return Assembler.of(fragment.requireActivity()).activityAssembler(fragment.activity)
    }
}
